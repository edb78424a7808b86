package app.launcher;

import java.util.Collection;
import java.util.List;

/**
 * Receives the item changes of the feed tree: a batch change of one node, and a store-wide update
 * once every node has handled it.
 */
public interface ChangeVisitor {
    void onItemsChanged(Feed node, List<? extends DataItem> removed, List<? extends DataItem> added,
            Collection<? extends DataItem> updated, Collection<? extends DataItem> moved, boolean purge);

    void onItemsUpdated(List<? extends DataItem> removed, List<? extends DataItem> added,
            List<? extends DataItem> changed);
}
