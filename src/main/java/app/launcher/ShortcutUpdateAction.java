package app.launcher;

import android.database.SQLException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applies a package event to the stored app entities of the given packages and users without
 * asking the launcher service again, as ShortcutSyncTask does. Mode 0 re-announces the stored
 * entities, so their items pick up the package's new state; mode 1 (the packages were removed)
 * deletes them and announces the removal.
 */
public final class ShortcutUpdateAction extends ItemAction {
    public final AppHost context;
    public final List<ShortcutPackageUser> packageUsers;
    public final int mode;

    public ShortcutUpdateAction(AppHost context, List<ShortcutPackageUser> packageUsers, int mode) {
        this.context = context;
        this.packageUsers = packageUsers;
        this.mode = mode;
    }

    @Override
    public void onEvent(ItemRepository.ChangeSet changes) {
        AppDao appDao = getDatabase().inventoryDao();
        for (Iterator<ShortcutPackageUser> iterator = packageUsers.iterator(); iterator.hasNext(); ) {
            ShortcutPackageUser packageUser = iterator.next();
            List<AppEntity> entities = appDao.getAppsByPackageAndUser(packageUser.packageName, packageUser.user);
            if (entities.isEmpty()) {
                continue;
            }
            if (mode == 1) {
                List<Integer> ids = new ArrayList<Integer>(entities.size());
                List<ItemKey> deleted = new ArrayList<ItemKey>(entities.size());
                for (AppEntity entity : entities) {
                    ids.add(entity.id);
                    // Removal is announced by id alone, as ShortcutSyncTask does.
                    deleted.add(new ItemKey(entity.id, 0));
                }
                try {
                    appDao.deleteByIds(ids);
                } catch (SQLException throwable) {
                    ErrorLogger.logException(throwable, null);
                }
                changes.addRequest(deleted, false);
            } else {
                for (AppEntity entity : entities) {
                    changes.placeItem(new AppEntry2(context, entity));
                }
            }
        }
    }
}
