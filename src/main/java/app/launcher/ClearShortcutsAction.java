package app.launcher;

import android.database.SQLException;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears the stored shortcuts of the given packages and users, as when their packages become
 * unavailable, and announces each removed shortcut to the change set.
 */
public final class ClearShortcutsAction extends ItemAction {
    public final List<ShortcutPackageUser> packageUsers;

    public ClearShortcutsAction(List<ShortcutPackageUser> packageUsers) {
        this.packageUsers = packageUsers;
    }

    @Override
    public void onEvent(ItemRepository.ChangeSet changes) {
        EntryDao entryDao = getDatabase().saveDao();
        for (ShortcutPackageUser packageUser : packageUsers) {
            List<ShortcutEntity> entries = new ArrayList<>();
            for (ShortcutEntity entry : entryDao.findEntriesByUser(packageUser.user)) {
                if (packageUser.packageName.equals(entry.packageName)) {
                    entries.add(entry);
                }
            }
            if (entries.isEmpty()) {
                continue;
            }
            List<ItemKey> removed = new ArrayList<>(entries.size());
            for (ShortcutEntity entry : entries) {
                // Shortcut items are keyed by their row id with kind 2.
                removed.add(new ItemKey(entry.id, 2));
            }
            try {
                for (ShortcutEntity entry : entries) {
                    entryDao.deleteAt(entry.id);
                }
            } catch (SQLException throwable) {
                ErrorLogger.logException(throwable, null);
            }
            changes.addRequest(removed, false);
        }
    }
}
