/*
 * Resolves launcher items for activity targets and keeps per-package enabled flags in step with
 * the system package manager. The updater registers itself as a listener on the host repository
 * when it is built. It resolves items first from the repository and otherwise from the package
 * manager. Both track and onChanged launch coroutines on the host that check the package off the
 * main thread before flipping a tracked flag. Repository scans lock on the repository object.
 */
package app.launcher

import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetUpdater(val host: AppHost, val context: ShortcutCallback) : FeedListener {
    /**
     * Open, so subclasses can override enable and disable; the flag starts false and this class
     * changes it only from coroutines launched on the host.
     */
    open class TrackedPackage(val packageName: String) {
        var enabled = false

        open fun enable() {
            enabled = true
        }

        open fun disable() {
            enabled = false
        }
    }

    val trackedPackages = mutableListOf<TrackedPackage>()

    init {
        host.repository.listeners.add(this)
    }

    fun getPackageInfo(target: ActivityTarget): DataItem? {
        val repository = host.repository
        // An installed item is reused only when it is the single match and it is removable
        val existing = synchronized(repository) {
            var found: DataItem? = null
            for (item in repository.items) {
                if (item != null && item.host == target) {
                    // A non-removable match or a second match ends the scan with null, so two
                    // matching items fall through to the package-manager path.
                    if (!item.isRemovable() || found != null) {
                        found = null
                        break
                    }
                    found = item
                }
            }
            found
        }
        if (existing != null) return existing

        val packageManager = host.context.packageManager
        // An unknown package yields null, and no item is built.
        val applicationInfo = try {
            packageManager.getApplicationInfo(target.packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val appItem: DataItem = AppInfoItem(host, applicationInfo, packageManager, target.user)
        val matching = synchronized(repository) {
            val list = ArrayList<DataItem>(4)
            for (item in repository.items) {
                if (item != null && item.host == target) {
                    item.isRemovable()
                    list.add(item)
                }
            }
            list
        }
        val title = appItem.title
        // A repository item with the same title as the freshly built item is preferred; for
        // example, an existing item titled like the built one is returned instead of the new
        // object.
        return matching.firstOrNull { it.title == title } ?: appItem
    }

    /** The item of the app [target] names, as [getPackageInfo] finds or builds it. */
    fun getItem(target: ActivityTarget): DataItem? = getPackageInfo(target)

    fun track(tp: TrackedPackage) {
        trackedPackages.add(tp)
        // The flag changes only after verifyPackage finishes, so it is still false when track
        // returns.
        host.launch {
            if (verifyPackage(tp.packageName)) {
                tp.enable()
            }
        }
    }

    override fun onChanged(
        added: List<out DataItem>,
        updated: List<out DataItem>,
        removed: List<out DataItem>
    ) {
        for (item in added + updated) {
            // Only items whose key kind is 0 are considered.
            if (item.itemKey.kind != 0) continue
            for (tp in trackedPackages) {
                if (item.host.packageName == tp.packageName && !tp.enabled) {
                    // The enabled flag is read when the coroutine is queued, so several launches
                    // for one package can be pending before any of them sets it.
                    host.launch {
                        if (verifyPackage(tp.packageName)) {
                            tp.enable()
                        }
                    }
                }
            }
        }
        for (item in removed) {
            if (item.itemKey.kind != 0) continue
            for (tp in trackedPackages) {
                if (item.host.packageName == tp.packageName && tp.enabled) {
                    host.launch {
                        // The flag is cleared only when the package no longer resolves or reports
                        // itself disabled.
                        if (!verifyPackage(tp.packageName)) {
                            tp.disable()
                        }
                    }
                }
            }
        }
    }

    private suspend fun verifyPackage(p: String): Boolean {
        // The lookup runs on the IO dispatcher, and a missing package reads as false rather than
        // throwing.
        return withContext(Dispatchers.IO) {
            try {
                host.context.packageManager.getApplicationInfo(p, 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    companion object
}

/** The repository's items, read as one snapshot. */
private val ItemRepository.items: List<DataItem>
    get() = allItems()
