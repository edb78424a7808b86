package app.launcher;

import java.util.List;

/**
 * Told when the items of a feed change: the items added, the items updated and the items removed
 * in one batch.
 */
public interface FeedListener {
    void onChanged(List<? extends DataItem> added, List<? extends DataItem> updated,
            List<? extends DataItem> removed);
}
