package app.launcher

import kotlinx.coroutines.launch

/**
 * Pins the options sheet's shortcut and adds it to the app list, or takes it off the app list,
 * as the chosen option says.
 */
class PinShortcutRequest(
    private val sheet: AppOptionsSheet,
    private val option: AppOptionsSheet.OptionItem,
) : () -> Unit {
    override fun invoke() {
        val host = sheet.host
        val inAppList = option.optionType == OptionType.SHORTCUT_PIN_AND_ADD_TO_APP_LIST
        host.launch {
            host.shortcuts.setFavorite(sheet.target, inAppList)
        }
    }
}
