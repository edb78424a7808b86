package app.launcher;

import java.util.List;

/**
 * Room DAO of the {@code App} table; {@link AppDaoImpl} supplies the generated bodies.
 */
public abstract class AppDao {
    public abstract void updateAll(AppEntity[] items);

    public abstract void updateList(List<AppEntity> users);

    public abstract void update(AppEntity record);

    public abstract void insert(AppEntity record);

    public abstract void insertOrReplaceAll(List<AppEntity> records);

    public abstract void deleteByIds(List<Integer> ids);

    public abstract void deleteByIds(int[] ids);

    public abstract void deleteAll();

    public abstract void updateUsage(int id, int usage);

    public abstract List<AppEntity> getAppsForUser(long userId);

    public abstract List<AppEntity> getAppsByPackageAndUser(String packageName, long userId);

    public abstract int[] getIdsByPackageAndUser(String packageName, long userId);

    public abstract Integer getIdByPackageClassUser(String packageName, String className, long userId);

    public abstract AppEntity getAppByPackageClassUser(String packageName, String className, long userId);

    public abstract AppEntity getAppById(int id);

    public abstract AppEntity[] getAllApps();

    public abstract AppInfo[] getAllAppInfos();

    public abstract List<Integer> getRecentIdsAfter(long ts, int limit);

    public abstract byte[] getIconById(int id);

    public abstract byte[] getIconByPackageClassUser(String packageName, String className, long userId);

    public abstract Integer getIconColor(String packageName, long userId);

    public abstract int existsByPackage(String packageName);

    public abstract int existsAnyPackage(List<String> packageName);

    public abstract Integer getMaxId();

    // Appended (AppDaoImpl): the members the generated implementation overrides.
    /** The apps that are not system apps (flags 256 and 512 both clear). */
    public abstract PackageInfo2[] getNonSystemPackages();

    /** The open database the schema steps run on. */
    protected abstract androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase();

    /** Runs each schema step, in order, on the open database (the implementation wraps this in a transaction). */
    public void addMigrations(MigrationHolder.Migration[] migrations) {
        androidx.sqlite.db.SupportSQLiteDatabase database = getWritableDatabase();
        for (MigrationHolder.Migration migration : migrations) {
            migration.migrate(database);
        }
    }
}
