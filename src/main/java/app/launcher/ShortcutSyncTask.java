/*
 * Reconciles stored app entries with the launchable activities of a list of package and user
 * pairs. The first pass resolves each pair's user handle, fetches its activities, and marks stored
 * entries with no matching component and user key for deletion. Those rows are deleted and
 * reported to the change set. The second pass merges every collected activity into an entity. It
 * inserts the entity when no stored row exists, and otherwise updates the row and refreshes intent
 * shortcuts that share the app's host.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.database.SQLException;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShortcutSyncTask extends ItemAction {
    public final List<ShortcutPackageUser> packageUsers;
    public final AppHost context;
    public final ShortcutCallback launcherApps;
    public final Dao userManager;

    public ShortcutSyncTask(AppHost context, ShortcutCallback launcherApps, List<ShortcutPackageUser> packageUsers) {
        this.context = context;
        this.launcherApps = launcherApps;
        this.packageUsers = packageUsers;

        Object self = this;
        Scope scopeHolder = self instanceof KoinScopeHolder ?
                ((KoinScopeHolder) self).getScope() :
                KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope();
        // The Dao comes from the object's own Koin scope when it holds one, or else from the root
        // scope. It is resolved once, so every onEvent call uses the same instance.
        userManager = (Dao) scopeHolder.get(Reflection.getOrCreateKotlinClass(Dao.class), null, null);
    }

    @Override
    public void onEvent(ItemRepository.ChangeSet changes) {
        AppDao appDao = getDatabase().inventoryDao();
        ArrayList<Integer> deleteItems = new ArrayList<Integer>();
        // Activities from all pairs are gathered here and processed only after every deletion has
        // been handled. A pair listed twice adds its activities twice.
        List<LauncherActivityInfo> activitiesAll = new ArrayList<LauncherActivityInfo>();

        for (Iterator<ShortcutPackageUser> iterator = packageUsers.iterator(); iterator.hasNext(); ) {
            ShortcutPackageUser packageUser = (ShortcutPackageUser) iterator.next();

            UserHandle user = userManager.getUserHandle(packageUser.user);
            // A user that cannot be resolved gives an empty list, so every stored entry for that
            // pair is marked for deletion. For example, three stored rows for a removed user yield
            // three ids.
            List<LauncherActivityInfo> activities = user != null ?
                    launcherApps.getActivities(packageUser.packageName, user) :
                    new ArrayList<LauncherActivityInfo>();

            Logger.INSTANCE.log("packageUser: " + packageUser + " activityList: " + activities);

            activitiesAll.addAll(activities);

            // The list is pre-sized to the activity count, or to 10 when the source is not a
            // Collection.
            List<ComponentUserKey> cutKeys = new ArrayList<ComponentUserKey>(CollectionsKt.collectionSizeOrDefault(activities, 10));
            Iterator<LauncherActivityInfo> activityIter = activities.iterator();
            while (activityIter.hasNext()) {
                cutKeys.add(new ComponentUserKey(activityIter.next()));
            }

            List<AppEntity> entities = appDao.getAppsByPackageAndUser(packageUser.packageName, packageUser.user);

            Iterator<AppEntity> entityIter = entities.iterator();
            while (entityIter.hasNext()) {
                AppEntity entity = entityIter.next();
                ComponentUserKey cutKey = new ComponentUserKey(context, entity);
                // Membership relies on ComponentUserKey equality and is a linear scan for each
                // stored entity.
                if (!cutKeys.contains(cutKey)) {
                    deleteItems.add(entity.id);
                }
            }
        }

        // find and remove old entries
        if (!deleteItems.isEmpty()) {
            List<ItemKey> deleted = new ArrayList<ItemKey>(CollectionsKt.collectionSizeOrDefault(deleteItems, 10));
            for (Iterator<Integer> iterator = deleteItems.iterator(); iterator.hasNext(); ) {
                int intValue = ((Number) iterator.next()).intValue();
                ItemKey invalidate = new ItemKey(intValue, 0);
                deleted.add(invalidate);
            }
            // A failed delete is only logged, and the deletion requests are still added to the
            // change set below.
            try {
                appDao.deleteByIds(deleteItems);
            } catch (SQLException throwable) {
                ErrorLogger.logException(throwable, null);
            }
            changes.addRequest(deleted, false);
        }

        // add new entries or update existing ones
        AppItemFactory factory = new AppItemFactory(context, 0L, 2);
        Iterator<LauncherActivityInfo> activitiesIter = activitiesAll.iterator();
        while (activitiesIter.hasNext()) {
            LauncherActivityInfo activity = activitiesIter.next();

            try {
                Dao appManager = userManager;
                ComponentName componentName = activity.getComponentName();
                String packageName = componentName.getPackageName();
                String className = componentName.getClassName();

                // The activity's user is converted to its serial number, which is the user value
                // the stored rows are keyed by.
                long currentUser = appManager.getSerialNumber(activity.getUser());

                AppEntity entity = appDao.getAppByPackageClassUser(packageName, className, currentUser);
                // The merge receives the stored entity, or null when the lookup found no row,
                // which selects the insert branch below.
                AppEntity newEntity = factory.mergeEntity(activity, entity, false);

                if (entity == null) {
                    Logger.INSTANCE.log(Intrinsics.stringPlus("insert ", newEntity.describe()));

                    appDao.insert(newEntity);
                    // The id is read back by package, class and user after the insert. If it
                    // cannot be found, a RuntimeException is thrown. That exception is not an
                    // SQLException, so the catch below does not handle it and the whole event
                    // stops.
                    Integer newId = appDao.getIdByPackageClassUser(newEntity.packageName, newEntity.className, newEntity.user);
                    if (newId == null) {
                        throw new RuntimeException("id was not updated");
                    }
                    // The id is set before the entity is wrapped, so the placed item refers to the
                    // stored row.
                    newEntity.id = newId.intValue();
                    changes.placeItem(new AppEntry2(context, new AppInfo(newEntity)));
                } else {
                    Logger.INSTANCE.log("update " + newEntity.describe() + ": old flags = " + entity.flags
                            + ", new flags = " + newEntity.flags);
                    DataItem item = new AppEntry2(context, newEntity);

                    List<IntentShortcutItem> allIntentShortcutItems = getDataSource().getIntentShortcuts();
                    ArrayList intentItems = new ArrayList();

                    Iterator<IntentShortcutItem> iterator = allIntentShortcutItems.iterator();
                    while (iterator.hasNext()) {
                        IntentShortcutItem next = iterator.next();
                        // Intent shortcuts are selected by matching host against the app entry
                        // built from the merged entity.
                        if (Intrinsics.areEqual(next.getHost(), item.getHost())) {
                            intentItems.add(next);
                        }
                    }

                    if (!intentItems.isEmpty()) {
                        ShortcutItemFactory itemFactory = new ShortcutItemFactory(context);
                        List<ShortcutEntity> updateList = new ArrayList<ShortcutEntity>(intentItems.size());
                        EntryDao entryDao = getDatabase().saveDao();

                        Iterator iterator2 = intentItems.iterator();
                        while (iterator2.hasNext()) {
                            IntentShortcutItem next2 = (IntentShortcutItem) iterator2.next();

                            ShortcutEntity key = entryDao.getEntry(next2.getItemKey().getId());
                            // Shortcuts with no stored entry are skipped and are neither re-saved
                            // nor placed.
                            if (key != null) {
                                byte[] icon = key.icon;

                                // The stored icon bytes are decoded and passed back to the
                                // factory, and a missing icon passes null.
                                itemFactory.storeIcon(key, icon == null ? null : AdaptiveIconSettings.Companion.decodeBitmap(icon));
                                updateList.add(key);
                                changes.placeItem(new IntentShortcutItem(context, key));
                            }
                        }
                        // All refreshed shortcut entries are written in one call after the loop.
                        entryDao.saveEntries(updateList);
                    }

                    // The app row is updated after its shortcuts, and the app item is placed last.
                    appDao.update(newEntity);
                    changes.placeItem(item);

                }
            } catch (SQLException throwable2) {
                // A database error affects only the current activity: it is logged and the loop
                // moves on to the next activity.
                ErrorLogger.logException(throwable2, null);
            }
        }
    }
}
