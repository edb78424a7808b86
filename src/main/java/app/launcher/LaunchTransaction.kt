package app.launcher

/**
 * The app rows an icon change works on, by package name: the stored App rows. The icon pack
 * dialog takes a row out, rewrites its icon and puts it back, so later changes start from the
 * rewritten row.
 */
class LaunchTransaction(private val apps: AppDao) {

    /** The stored row of [packageName], or null when none is stored. */
    fun getEntry(packageName: String): AppEntity? = apps.allApps.firstOrNull { it.packageName == packageName }

    /** Stores [entry] in place of its earlier row. */
    fun putEntry(entry: AppEntity) {
        apps.update(entry)
    }
}
