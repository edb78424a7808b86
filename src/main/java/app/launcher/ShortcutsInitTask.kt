package app.launcher

import kotlinx.coroutines.launch

/*
 * The shortcut imports ShortcutsManager starts once host permission exists: a first full import,
 * or a sync against the data stored earlier, and the update run when shortcuts change.
 */

/** The update of the stored shortcuts of some packages, as [ShortcutUpdater] runs it. */
typealias ShortcutsUpdateTask = ShortcutUpdater

/** Every package with a launchable activity, for every profile, keyed by the profile's serial. */
internal fun installedPackageUsers(app: AppHost, helper: ShortcutCallback): List<ShortcutPackageUser> {
    val packages = ShortcutList<ShortcutPackageUser>()
    for (user in helper.launcherApps.profiles) {
        val serial = app.themeProvider.getSerialNumber(user)
        for (info in helper.getActivities(null, user)) {
            packages.add(ShortcutPackageUser(info.componentName.packageName, serial))
        }
    }
    return packages
}

/** Brings the stored shortcuts of every installed package in line with what the system reports. */
class ShortcutsSyncTask(val app: AppHost, val manager: ShortcutsManager, val helper: ShortcutCallback) {
    init {
        app.launch {
            ShortcutUpdater(app, helper, installedPackageUsers(app, helper), true, false).updateShortcuts()
        }
    }
}

/** Imports the shortcuts of every installed package for the first time, then tells [callback]. */
class ShortcutsInitTask(val app: AppHost, val helper: ShortcutCallback, val callback: ShortcutsInitializedCallback) {
    init {
        app.launch {
            ShortcutUpdater(app, helper, installedPackageUsers(app, helper), true, false).updateShortcuts()
            callback.onInitialized()
        }
    }
}

/** Saves that the first shortcut import is done, so later starts only sync. */
class ShortcutsInitializedCallback(val manager: ShortcutsManager) {
    fun onInitialized() {
        manager.prefs.edit().putBoolean("dralalio.launcher.key.N_SHORTCUTS_INITIALIZED", true).apply()
    }
}

/** Makes a new folder item, stores it and adds it to the change set. */
class NewShortcutTransaction(val manager: ShortcutsManager) : (ItemRepository.ChangeSet) -> IntentShortcutItem {
    override fun invoke(changes: ItemRepository.ChangeSet): IntentShortcutItem {
        val entity = ShortcutItemFactory(manager.launcherContext).createFolder()
        manager.shortcutsDao.insertEntry(entity)
        // The new row is found again by its creation time.
        entity.id = manager.shortcutsDao.findIdAt(entity.timeStamp) ?: throw IllegalStateException("id is null")
        return IntentShortcutItem(manager.launcherContext, entity).also { changes.add(it) }
    }
}

/**
 * Stores the shortcut a legacy create-shortcut result [data] describes and adds it to the change
 * set. A result that does not describe a shortcut gives null, or with [strict] throws.
 */
class LegacyShortcutTransaction(
    val data: android.content.Intent,
    val strict: Boolean,
    val manager: ShortcutsManager,
) : (ItemRepository.ChangeSet) -> IntentShortcutItem? {
    override fun invoke(changes: ItemRepository.ChangeSet): IntentShortcutItem? {
        val entity = try {
            ShortcutItemFactory.fromShortcutIntent(ShortcutItemFactory(manager.launcherContext), data, 0, 2).also { entity ->
                manager.shortcutsDao.insertEntry(entity)
                entity.id = manager.shortcutsDao.findIdForPackage(entity.packageName, entity.timeStamp)
                    ?: throw IllegalStateException("id is null")
            }
        } catch (e: Exception) {
            if (strict) throw e
            ErrorLogger.logException(e, null)
            return null
        }
        return IntentShortcutItem(manager.launcherContext, entity).also { changes.add(it) }
    }
}
