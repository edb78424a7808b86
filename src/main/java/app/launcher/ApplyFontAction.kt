package app.launcher

import kotlinx.coroutines.launch

/**
 * Confirm of the font dialog: a pick other than [currentItem], the one in use when the dialog
 * opened, goes to [TintDialogTask] on the font manager's scope, which applies it and restarts home.
 */
class ApplyFontAction(private val fontManager: FontManager, private val currentItem: FontItem) : (Collection<Any?>) -> Unit {
    override fun invoke(selected: Collection<Any?>) {
        val choice = selected.firstOrNull() as? AbstractBase ?: return
        if (choice != currentItem) fontManager.host.launch { TintDialogTask(choice, fontManager)() }
    }
}
