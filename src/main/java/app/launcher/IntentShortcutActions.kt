package app.launcher

import android.content.Context
import android.database.SQLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.component.get

class IntentShortcutActions : KoinComponent {

    private val shortcutDatabase by inject<EntryDao>()
    private val launcherModel by inject<ShortcutCallback>()
    private val pinRequestHandler by inject<PinItemRequestHandler>()
    private val context: Context by inject()
    private val launcherContext: LauncherContext by inject()
    private val component: ItemComponent by inject()
    private val backHandler by inject<BackHandler>()

    /**
     * Delete shortcut
     */
    fun deleteShortcut(item: IntentShortcutItem): (ItemRepository.ChangeSet) -> Unit = DeleteShortcut(item)

    /**
     * Add / Remove shortcut to pinned shortcut list
     */
    fun pinShortcut(item: IntentShortcutItem, add: Boolean): suspend (CoroutineScope) -> Unit = PinShortcutsUpdate(item, this, add)

    /**
     * Set hidden state of shortcut (does not impact system model)
     */
    fun setHidden(item: IntentShortcutItem, hidden: Boolean): (ItemRepository.ChangeSet) -> Boolean = SetShortcutFlag(item, hidden)

    private inner class SetShortcutFlag(private val item: IntentShortcutItem, private val flag: Boolean) : Function1<ItemRepository.ChangeSet, Boolean> {
        override fun invoke(changeSet: ItemRepository.ChangeSet): Boolean {
            ShortcutItemFactory(get<ItemComponent>())
            return try {
                shortcutDatabase.getEntry(item.itemKey.id).let {
                    // A missing row returns false before any write, so the change set is
                    // untouched.
                    if (it == null) return false
                    // 0x200 is the hidden bit of the item flags
                    it.flags = if (flag) it.flags or 0x200 else it.flags and 0x200.inv()
                    shortcutDatabase.insertOrUpdate(it)
                    // The item is rebuilt from the updated row so the change set carries the new
                    // flags, not the caller's stale copy.
                    changeSet.placeItem(IntentShortcutItem(component, it))
                    true
                }
            } catch (e: SQLException) {
                ErrorLogger.logException(e, null)
                false
            }
        }
    }

    private inner class PinShortcutsUpdate(
        private val item: IntentShortcutItem,
        private val manager: IntentShortcutActions,
        private val add: Boolean) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            val primaryInfo = item.host
            val callback = manager.launcherModel
            val id = item.shortcutId
            // Without a user handle the pinned list cannot be queried or written, so the update is
            // skipped silently.
            val targetUser = primaryInfo.user ?: return
            val list = ShortcutCallback.queryShortcuts(callback, 2, primaryInfo.packageName, targetUser, null, null, 0x10).mapTo(ArrayList()) {
                it.info.id
            }
            // The list holds every currently pinned id, so pinning replaces the whole set; adding
            // an id already present duplicates it, and removing an absent id changes nothing.
            if (add) list.add(id) else list.remove(id)
            try {
                // Security and state failures are logged and swallowed, so a failed pin leaves the
                // previous pinned set unchanged and the caller is not told.
                callback.launcherApps.pinShortcuts(primaryInfo.packageName, list, targetUser)
            } catch (e: SecurityException) {
                Logger.error(e)
            } catch (e: IllegalStateException) {
                Logger.error(e)
            }
        }
    }


    private inner class DeleteShortcut(private val item: IntentShortcutItem) : Function1<ItemRepository.ChangeSet, Unit> {
        override fun invoke(changes: ItemRepository.ChangeSet) {
            try {
                // The item is resolved against the change set first so the key deleted is the one
                // the change set tracks.
                val itemKey = (changes.resolve(item) as IntentShortcutItem).itemKey
                shortcutDatabase.deleteAt(itemKey.id)
                changes.addRequest(itemKey, false)
            } catch (e: SQLException) {
                ErrorLogger.logException(e, null)
            }
        }
    }


    private suspend fun checkShortcut(item: IntentShortcutItem) = withContext(Dispatchers.IO) {
        // Only a result of exactly 1 counts as true.
        pinRequestHandler.check(item.itemKey.id, item.scope.themeProvider.getSerialNumber(item.host.user)) == 1
    }


}
