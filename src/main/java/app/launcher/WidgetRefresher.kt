/*
 * Compares the packages stored in the database with the launcher activities now installed, sorts
 * each into insert-or-replace, remove, disable or hide sets, and applies them to the store. The
 * comparison runs on the IO dispatcher inside a coroutine started from init, so creating the
 * object starts the work. Every installed activity starts in the insert set and leaves it only
 * when its stored version, timestamp and flags still match.
 */
package app.launcher

import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetRefresher(
    val host: ItemComponent,
    val store: ShortcutCallback,
) {
    init {
        host.launch {
            val changes = withContext(Dispatchers.IO) {
                val context = host.context
                val pm = context.packageManager

                // This is true only when a removable volume is mounted: the primary volume if it
                // is removable, otherwise the first removable external files dir. Any exception is
                // logged and counts as false.
                val removable =
                    try {
                        if (Environment.isExternalStorageRemovable()) {
                            "mounted" == Environment.getExternalStorageState()
                        } else {
                            context.getExternalFilesDirs(null)
                                ?.filterNotNull()
                                ?.firstOrNull { Environment.isExternalStorageRemovable(it) }
                                ?.let { Environment.getExternalStorageState(it) == "mounted" } == true
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e, null)
                        false
                    }

                val prefs = host.preferences
                var lastUpdateTime = prefs.getLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", 0)
                // A stored value of 0 counts as absent and is replaced by whatever
                // recordUpdateTime returns.
                if (lastUpdateTime == 0L) lastUpdateTime = LocaleChangeChecker.Companion.recordUpdateTime(prefs)

                val widgetList = host.database.packageInfoDao().allPackages
                val activitiesList = store.getAllActivities(null)
                val activityPackages = HashMap<PackageKey, LauncherActivityInfo>(activitiesList.size)
                val checkUser = host.themeProvider.userCheckFactory()
                val insertReplace = HashSet<PackageKey>()
                val remove = HashSet<PackageKey>()
                val disable = HashSet<PackageKey>()
                val hide = HashSet<PackageKey>()
                val currentTime = System.currentTimeMillis()
                // Example: at currentTime 1,000,000,000 ms the three-day threshold is
                // 1,000,000,000 − 259,200,000 = 740,800,000, and an item added before that is old
                // enough to hide.
                val installTimeThreshold = currentTime - DateUtils.DAY_IN_MILLIS * 3
                val uninstallThreshold = currentTime - DateUtils.DAY_IN_MILLIS * 14
                var hasUnavailable = false

                // When two activities give equal keys, only the last one stays in the map.
                for (info in activitiesList) {
                    val pk = PackageKey(themeProvider = host.themeProvider, launcherActivityInfo = info)
                    insertReplace += pk
                    activityPackages[pk] = info
                }

                for (item in widgetList) {
                    val packageName = item.packageName
                    val pk = PackageKey(packageName = packageName, user = item.user, serialNumber = item.serial)
                    val info = activityPackages[pk]
                    val itemFlags = item.flags
                    if (info != null) {
                        val versionCode = item.recordedVersion
                        // If getPackageInfo throws NameNotFoundException, this stays 0, so the
                        // versions match only when the stored version is also 0.
                        var newVersionCode = 0L
                        try {
                            val packageInfo = pm.getPackageInfo(packageName, 0)
                            newVersionCode =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    packageInfo.longVersionCode
                                } else {
                                    @Suppress("DEPRECATION")
                                    packageInfo.versionCode.toLong()
                                }
                        } catch (e: PackageManager.NameNotFoundException) {
                            // a missing package keeps version 0
                        }
                        // unchanged packages are not inserted again
                        if (
                            versionCode == newVersionCode &&
                            lastUpdateTime <= item.lastUpdated &&
                            checkUser.matches(info.user) == ((itemFlags and 0x400) == 0x400)
                        ) {
                            val applicationInfo = info.applicationInfo
                            val suspended = ApiLevels.isAtLeastApi24 &&
                                    (applicationInfo.flags and ApplicationInfo.FLAG_SUSPENDED) != 0
                            // Bit 0x80 of the stored flags must also equal the current suspended
                            // state. Suspension is read only on API 24 and up and counts as false
                            // below that.
                            if (suspended == ((itemFlags and 0x80) == 0x80)) {
                                insertReplace.remove(pk)
                            }
                        }
                    } else {
                        // packages on unmounted removable storage are only flagged as unavailable
                        if ((itemFlags and 0x2) == 0x2 && !removable) {
                            // An item in this branch goes into no set, so its row is left as it
                            // is.
                            hasUnavailable = true
                        } else if ((itemFlags and 0x100) == 0x100) {
                            // Items with bit 0x100 are hidden only once they were added more than
                            // three days ago.
                            if (installTimeThreshold > item.addedTime) {
                                hide += pk
                            }
                        } else if ((itemFlags and 0x200) == 0x200) {
                            // The same rule applies here with a fourteen-day limit.
                            if (uninstallThreshold > item.addedTime) {
                                remove += pk
                            }
                        } else {
                            // A missing package with none of the bits checked above is disabled at
                            // once.
                            disable += pk
                        }
                    }
                }
                Logger.log("CheckAppsChangedTask: insertReplace=$insertReplace disable=$disable hide=$hide remove=$remove")
                ChangeSet(insertReplace, remove, disable, hide, hasUnavailable)
            }
            // The unavailable flag is set before any update call runs.
            store.hasUnavailableApps = changes.hasUnavailable
            // operation codes: 1 insert or replace, 2 disable, 3 hide, 4 remove
            if (changes.remove.isNotEmpty()) {
                store.updatePackages(toKeys(changes.remove), 4)
            }
            if (changes.disable.isNotEmpty()) {
                store.updatePackages(toKeys(changes.disable), 2)
            }
            if (changes.insertReplace.isNotEmpty()) {
                store.updatePackages(toKeys(changes.insertReplace), 1)
            }
            if (changes.hide.isNotEmpty()) {
                store.updatePackages(toKeys(changes.hide), 3)
            }
        }
    }

    /**
     * Holds the four key sets and the unavailable flag from one comparison pass.
     */
    class ChangeSet(
        @JvmField var insertReplace: HashSet<PackageKey>,
        @JvmField var remove: HashSet<PackageKey>,
        @JvmField var disable: HashSet<PackageKey>,
        @JvmField var hide: HashSet<PackageKey>,
        @JvmField var hasUnavailable: Boolean,
    )

    companion object {
        /**
         * Copies each key's package name and serial number into a new list. The user part of the
         * key is not carried over, and an empty collection gives an empty list.
         */
        fun toKeys(collection: Collection<PackageKey>): ShortcutList<ShortcutPackageUser> =
            ShortcutList<ShortcutPackageUser>().apply {
                for (packageKey in collection) {
                    add(ShortcutPackageUser(packageKey.packageName, packageKey.serialNumber))
                }
            }
    }
}

/** Whether [user] is another profile than the device's own, as the stored flag 0x400 records. */
private fun Dao.UserCheckFactory.matches(user: android.os.UserHandle): Boolean = getSerialNumber(user)
