/*
 * Brings the stored shortcut entries for each package and user pair into line with what
 * db.queryShortcuts reports now, inside one batch of launcher item changes. Each stored entry is
 * matched against the reported items by className. A matched entry is rewritten, and its item
 * placed or removed, when its type or isShortcut changed or forceUpdate is set. A stored entry
 * with no match is deleted and its item removed, and reported items left without a match are
 * inserted. With async set, construction starts the update on the app's scope; otherwise the
 * caller must call updateShortcuts.
 */
package app.launcher

import android.database.SQLException
import kotlinx.coroutines.launch

class ShortcutUpdater(
    val app: AppHost,
    val db: ShortcutCallback,
    val packages: List<ShortcutPackageUser>,
    val forceUpdate: Boolean,
    async: Boolean
) {
    val shortcutDao = app.db.shortcutDao()
    val shortcutFactory = ShortcutItemFactory(app)

    init {
        // With async false nothing runs here, so the caller has to invoke updateShortcuts itself.
        if (async) app.launch { updateShortcuts() }
    }

    suspend fun updateShortcuts() {
        app.launcher.runBatch {
            Logger.info("updatingShortcuts of packages: $packages")
            for ((packageName, userId) in packages) {
                val user = app.userCache[userId]

                // If the stored entries cannot be read, the error is logged and the loop moves on
                // to the next package.
                val shortcuts = try {
                    shortcutDao.getGroupsByKey(packageName, userId)
                } catch (e: Exception) {
                    Notifier.logError(e)
                    continue
                }
                // A serial number unknown to the cache skips the package, but only after its
                // stored entries have been read.
                if (user == null) continue
                val updated = db.queryShortcuts(db.launcherApps, packageName, user)
                // Without host permission every query comes back empty, so stop here
                if (updated.isEmpty() && !db.hasHostPermission) break
                // This list starts as a copy of the reported items, and each matched item is
                // removed from it, so whatever remains after the loop is new.
                val added = ArrayList(updated)

                for (shortcut in shortcuts) {
                    // If several reported items share a className, index ends on the last of them,
                    // and only that one is removed from added.
                    var index = -1
                    added.forEachIndexed { i, it ->
                        if (shortcut.className == it.className) {
                            // For example, a stored non-shortcut matched by a reported shortcut
                            // with the same type is still rewritten, because isShortcut differs.
                            if (shortcut.type != it.type || shortcut.isShortcut != it.isShortcut || forceUpdate) {
                                try {
                                    val e = shortcutDao.findEntry(
                                        shortcut.packageName,
                                        shortcut.className,
                                        shortcut.userId)
                                        ?: throw RuntimeException("oldShortcutEntity is null")
                                    val entity = shortcutFactory.fromLauncherItem(it, false, null)
                                    shortcutFactory.copyFrom(e, entity)
                                    shortcutDao.insertEntry(entity)
                                    // A reported shortcut is placed again, while an entry that
                                    // stops being a shortcut has its item removed.
                                    if (it.isShortcut) {
                                        placeItem(IntentShortcutItem(app, entity))
                                    } else if (shortcut.isShortcut) {
                                        // Only a SQLException is caught here, so any other failure
                                        // in this block leaves updateShortcuts.
                                        removeItem(ItemKey(entity.id, 2), true)
                                    }
                                } catch (e: SQLException) {
                                    ErrorLogger.logException(e, null)
                                }
                            }
                            index = i
                        }
                    }

                    if (index >= 0) {
                        added.removeAt(index)
                    } else {
                        try {
                            // The value returned by countEntries is used as the stored entry's id,
                            // both for the delete and for the item key.
                            val id = shortcutDao.countEntries(shortcut.packageName, shortcut.className, shortcut.userId)
                            if (id != null) {
                                shortcutDao.deleteAt(id)
                                removeItem(ItemKey(id, 2), false)
                            }
                        } catch (e: SQLException) {
                            ErrorLogger.logException(e, null)
                        }
                    }
                }

                if (added.isNotEmpty()) {
                    Logger.info("added: %s", added)
                    for (shortcut in added) {
                        try {
                            val entity = shortcutFactory.fromLauncherItem(shortcut, false)
                            // The entity is inserted first, then its id is looked up and the
                            // item is placed.
                            shortcutDao.insertEntry(entity)
                            if (shortcut.isShortcut) {
                                // The id is looked up only after the insert, and only shortcuts
                                // need it, because it is required to place the item.
                                val id = shortcutDao.countEntries(entity.packageName, entity.className, entity.userId)
                                    ?: throw IllegalStateException("id is null")
                                entity.id = id
                                placeItem(IntentShortcutItem(app, entity))
                            }
                        } catch (e: Exception) {
                            Notifier.logError(e)
                        }
                    }
                }
            }
        }
    }
}

/** The launcher's items, changed in batches whose block runs on the batch's change set. */
private val AppHost.launcher: ItemBatchRunner
    get() = ItemBatchRunner(repository)

/** The user profiles by serial number. */
private val AppHost.userCache: Dao
    get() = themeProvider

/** The profile with the given serial number, or null when the device has none. */
private operator fun Dao.get(serial: Long): android.os.UserHandle? = getUserHandle(serial)

/** Runs batches of changes on [repository], the batch's change set being the block's receiver. */
private class ItemBatchRunner(val repository: ItemRepository) {
    // The change set that repository.runBatch passes in becomes the receiver of block.
    fun runBatch(block: ItemRepository.ChangeSet.() -> Unit) = repository.runBatch { it.block() }
}
