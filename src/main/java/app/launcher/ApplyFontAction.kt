package app.launcher

import kotlinx.coroutines.launch

/**
 * Confirm of the font dialog: a pick other than [currentItem], the one in use when the dialog
 * opened, goes to [TintDialogTask] on the font manager's scope, which applies it and restarts home.
 * A Pro font type (1 and 3, as [FontManager.setFontType] allows them) picked while unpaid shows
 * the Pro offer instead, as the custom font row does.
 */
class ApplyFontAction(private val fontManager: FontManager, private val currentItem: FontItem) : (Collection<Any?>) -> Unit {
    override fun invoke(selected: Collection<Any?>) {
        val choice = selected.firstOrNull() as? AbstractBase ?: return
        if (choice == currentItem) return
        if (choice is FontTypeOption && (choice.mode == 1 || choice.mode == 3) && !fontManager.settings.loadFontSet().enabled) {
            fontManager.dialogManager.enqueueNewDialog(visible = true, action = FontDialogAction(fontManager))
        } else {
            fontManager.host.launch { TintDialogTask(choice, fontManager)() }
        }
    }
}
