package app.launcher

import kotlinx.coroutines.launch

/**
 * Pins the options sheet's shortcut and adds it to the app list, or takes it off the app list,
 * as the chosen option says ([shortcutPinCoroutine], which then shows the added shortcut).
 */
class PinShortcutRequest(
    private val sheet: AppOptionsSheet,
    private val option: AppOptionsSheet.OptionItem,
) : () -> Unit {
    override fun invoke() {
        sheet.host.launch {
            shortcutPinCoroutine(option, sheet)
        }
    }
}
