package app.launcher

import java.util.concurrent.ConcurrentHashMap

/**
 * The app rows an icon change works on, by package name: the icon pack dialog takes a row out,
 * rewrites its icon and puts it back, so later changes start from the rewritten row.
 */
class LaunchTransaction {
    private val entries = ConcurrentHashMap<String, AppEntity>()

    /** The row held for [packageName], or null when none was put. */
    fun getEntry(packageName: String): AppEntity? = entries[packageName]

    /** Holds [entry] under its package name, replacing any earlier row of that package. */
    fun putEntry(entry: AppEntity) {
        entries[entry.packageName] = entry
    }
}
