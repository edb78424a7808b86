package app.launcher

import kotlinx.coroutines.launch

/**
 * Pins the options sheet's item as a shortcut and places it among the favorites.
 */
class PinToFavoritesRequest(private val sheet: AppOptionsSheet) : () -> Unit {
    override fun invoke() {
        val host = sheet.host
        host.launch {
            host.shortcuts.addShortcut(sheet.target, host.tree.favorites, null)
        }
    }
}
