package app.launcher

import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A helper that finds unused item info objects and removes them.
 */
class UnusedItemRemover(val component: ItemComponent) {

    /** Finds unused item info objects and removes them. */
    suspend fun removeUnusedItems() {
        // The store is read and the policy is queried on the IO dispatcher, and removal then runs
        // back in the caller's context.
        val infoList = withContext(Dispatchers.IO) {
            val itemStore = component.repository
            // Shortcuts are sorted alphabetically, so they are logged and removed in that
            // order, ahead of all widgets.
            val shortcuts = itemStore.copyShortcuts().apply { sortWith(DataItem.byAlphabetical) }
            val widgets = itemStore.copyWidgets()

            val policy = component.database.getDao()
            // Keeps every item for which the policy lookup does not return 1.
            (shortcuts + widgets).filter {
                policy.findItem(it.itemKey.id, it.itemKey.kind) != 1
            }
        }
        // An empty list logs nothing and removes nothing.
        if (infoList.isNotEmpty()) {
            Logger.info("Removing ${infoList.size} unused item info objects: $infoList")
            infoList.forEach {
                // Any item that is neither a Shortcut nor a Widget throws SwitchCaseException,
                // leaving the rest unremoved.
                when (it) {
                    is IntentShortcutItem -> component.repository.runBatch(IntentShortcutActions().deleteShortcut(it))
                    is WidgetResizeItem -> component.widgetManager.removeInvalidWidget(it)
                    else -> throw SwitchCaseException(it.itemKey.kind)
                }
            }
        }
    }
}
