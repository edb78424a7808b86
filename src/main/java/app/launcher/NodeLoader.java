package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree's first node (type 0): the apps the item repository holds, and its shortcuts marked
 * for the app list. It starts with those loaded so far and, unlike a plain node, also takes in those
 * the repository adds (or marks) later; updates and removals go through the plain node's handling.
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
        for (IntentShortcutItem shortcut : repository.getIntentShortcuts()) {
            if (shortcut.isInAppList()) {
                apps.add(shortcut);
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
            if ((item instanceof AppEntry2 || isListedShortcut(item)) && !items.contains(item)) {
                addItem(item);
            }
        }
        // A shortcut comes in when marked for the app list (flag 0x200) and leaves when unmarked.
        for (DataItem item : updatedItems) {
            if (isListedShortcut(item)) {
                addItem(item);
            } else if (item instanceof IntentShortcutItem) {
                removeItem(item);
            }
        }
    }

    private static boolean isListedShortcut(DataItem item) {
        return item instanceof IntentShortcutItem && ((IntentShortcutItem) item).isInAppList();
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
