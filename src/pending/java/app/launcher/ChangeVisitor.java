package app.launcher;

import java.util.Collection;
import java.util.List;

/**
 * Receives the item changes of the feed tree: a batch change of one node, and a store-wide update
 * once every node has handled it.
 */
public interface ChangeVisitor {
    void onItemsChanged(Feed node, List<? extends LauncherItem> removed, List<? extends LauncherItem> added,
            Collection<? extends LauncherItem> updated, Collection<? extends LauncherItem> moved, boolean purge);

    void onItemsUpdated(List<? extends LauncherItem> removed, List<? extends LauncherItem> added,
            List<? extends LauncherItem> changed);
}
