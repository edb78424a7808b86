package app.launcher;

import java.util.List;

public interface EntryDao {

    void saveEntries(List<ShortcutEntity> entries);

    void insertEntries(List<ShortcutEntity> entries);

    List<ShortcutEntity> listEntries();

    ShortcutEntity findEntry(String packageName, String className, long user);

    void insertEntry(ShortcutEntity componentKey);

    Integer findIdForPackage(String packageName, long user);

    List<ShortcutEntity> findEntries(String packageName, String className, long user);

    Integer findEntryId(String packageName, String className, long user);

    List<ShortcutEntity> getEntriesByState();

    void deleteAll();

    List<ShortcutGroup> getGroups();

    List<ShortcutGroup> getGroupsByLabel(String label, long user);

    List<ShortcutEntity> findEntriesByUser(long user);

    void applyEntries(List<MigrationHolder.Record> records);

    int[] getIdsByKey(String key, long value);

    List<Integer> getIdsByType(int type);

    List<ShortcutEntity> findEntriesByComponent(String packageName, String className, long user);

    void deleteByIds(int[] ids);

    void deleteIds(List<Integer> ids);

    Integer findIdAt(long position);

    ShortcutEntity getEntry(int id);

    void deleteAt(int position);

    List<ShortcutEntity> getRecentEntries();

    void insertOrUpdate(ShortcutEntity componentKey);

    void updateEntry(ShortcutEntity componentKey);

    final class DefaultImpls {
        /**
         * Every record must refer to a kind-2 key. Any other kind fails the check and stops
         * processing at that record, leaving earlier updates already applied.
         */
        public static void applyEntries(EntryDao dao, List<MigrationHolder.Record> records) {
            for (MigrationHolder.Record record : records) {
                ItemKey key = record.component.getItemKey();
                boolean isWidget = key.getKind() == 2;
                if (!isWidget) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                int id = key.getId();
                int value = record.value;
                ((ShortcutDaoImpl) dao).updateUsage(id, value);
            }
        }
    }

    /** The stored shortcuts of an app's component, the flagged ones first, then by rank. */
    default List<ShortcutEntity> getAll(String packageName, String className, long user) {
        return findEntriesByComponent(packageName, className, user);
    }

    /** The stored shortcuts of an app's component that are pinned or flagged. */
    default List<ShortcutEntity> getRecent(String packageName, String className, long user) {
        return findEntries(packageName, className, user);
    }

    /** The id of the newest stored row with this package and shortcut id; null when there is none. */
    default Integer findId(String packageName, String shortcutId) {
        Integer found = null;
        for (ShortcutEntity entity : getRecentEntries()) {
            if (java.util.Objects.equals(packageName, entity.packageName) && java.util.Objects.equals(shortcutId, entity.shortcutId)
                    && (found == null || entity.id > found)) {
                found = entity.id;
            }
        }
        return found;
    }

    /** The stored entries of one package of one user. */
    default List<ShortcutEntity> getGroupsByKey(String packageName, long user) {
        List<ShortcutEntity> result = new java.util.ArrayList<>();
        for (ShortcutEntity entity : findEntriesByUser(user)) {
            if (java.util.Objects.equals(packageName, entity.packageName)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** The id of the entry stored for the package, class and user, or null when there is none. */
    default Integer countEntries(String packageName, String className, long user) {
        return findEntryId(packageName, className, user);
    }
}
