package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree's first node (type 0): the apps the item repository holds. It starts with the apps
 * loaded so far and, unlike a plain node, also takes in apps the repository adds later; updates and
 * removals go through the plain node's handling.
 */
public final class NodeLoader extends Feed {
    public final ItemRepository repository;

    public NodeLoader(NodeTree tree, ItemRepository repository, ItemComponent context) {
        super(tree, context, 0, 0, loadedApps(repository), null);
        this.repository = repository;
    }

    private static List<DataItem> loadedApps(ItemRepository repository) {
        List<DataItem> apps = new ArrayList<>();
        for (AppEntry2 app : repository.getApps()) {
            if (app != null) {
                apps.add(app);
            }
        }
        return apps;
    }

    @Override
    public void onChanged(final List<? extends DataItem> newItems,
                          final List<? extends DataItem> updatedItems,
                          final List<? extends DataItem> deletedItems) {
        super.onChanged(newItems, updatedItems, deletedItems);
        for (DataItem item : newItems) {
            if (item instanceof AppEntry2 && !items.contains(item)) {
                addItem(item);
            }
        }
    }

    // ---- A snapshot of the apps, as the app drawer lists them (AppDrawerItem) ----
    /**
     * The apps this node holds now but those hidden from the app list, copied so later changes to
     * the node do not reach the caller, in the order the sort setting gives (by name, or by use
     * with smart sort on).
     */
    public final List<DataItem> load() {
        List<DataItem> apps = new ArrayList<>(items);
        apps.removeAll(observer.appListBlacklist.items);
        apps.sort(DataItem.Companion.comparatorFor(store.preferences));
        return apps;
    }
}
