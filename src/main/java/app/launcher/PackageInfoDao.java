package app.launcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The packages of the app table: one entry per package and user profile, read from the first
 * stored row of that package (the rows of one package share its flags, version and dates).
 */
public final class PackageInfoDao {
    public final AppDao appDao;

    public PackageInfoDao(AppDao appDao) {
        this.appDao = appDao;
    }

    /** Every stored package, in the order its first row is stored. */
    public List<StoredPackage> getAllPackages() {
        Map<String, StoredPackage> packages = new LinkedHashMap<>();
        for (AppEntity app : appDao.getAllApps()) {
            if (app == null || app.packageName == null) {
                continue;
            }
            String key = app.packageName + "/" + app.user;
            if (!packages.containsKey(key)) {
                packages.put(key, new StoredPackage(app.packageName, app.user, null, app.flags,
                        app.versionCode, app.lastUpdatedDate, app.addedToDbDate));
            }
        }
        return new ArrayList<>(packages.values());
    }
}
