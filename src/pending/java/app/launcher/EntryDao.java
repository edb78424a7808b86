package app.launcher;

import java.util.List;

public interface EntryDao {

    void insertEntries(List<ComponentKey> entries);

    void deleteEntries(List<ComponentKey> entries);

    List<ComponentKey> listEntries();

    ComponentKey findEntry(String packageName, String className, long user);

    void insertEntry(ComponentKey componentKey);

    Integer findIdForPackage(String packageName, long user);

    List<ComponentKey> findEntries(String packageName, String className, long user);

    Integer findEntryId(String packageName, String className, long user);

    List<ComponentKey> getEntriesByState();

    void deleteAll();

    List<Group> getGroups();

    List<Group> getGroupsByLabel(String label, long user);

    List<ComponentKey> findEntriesByUser(long user);

    void applyEntries(List<MigrationHolder.Record> records);

    int[] getIdsByKey(String key, long value);

    List<Integer> getIdsByType(int type);

    List<ComponentKey> findEntriesByComponent(String packageName, String className, long user);

    void deleteByIds(int[] ids);

    void deleteIds(List<Integer> ids);

    Integer findIdAt(long position);

    ComponentKey getEntry(int id);

    void deleteAt(int position);

    List<ComponentKey> getRecentEntries();

    void insertOrUpdate(ComponentKey componentKey);

    void removeEntry(ComponentKey componentKey);

    final class DefaultImpls {
        /**
         * Every record must refer to a kind-2 key. Any other kind fails the check and stops
         * processing at that record, leaving earlier updates already applied.
         */
        public static void applyEntries(EntryDao dao, List<MigrationHolder.Record> records) {
            for (MigrationHolder.Record record : records) {
                ItemKey key = record.component.itemKey;
                boolean isWidget = key.kind == 2;
                if (!isWidget) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                int id = key.id;
                int value = record.value;
                ((ShortcutDaoImpl) dao).updateUsage(id, value);
            }
        }
    }
}
