package app.launcher

internal suspend fun updateContinuation(sheet: AppOptionsSheet) {
    val activity = sheet.host
    val shortcutsManager = activity.shortcutsManager
    val target = sheet.target
    val listener = activity.tree.favorites
    val context = null

    // Success means addShortcut returned non-null; only then is the home view refreshed.
    val success = shortcutsManager.addShortcut(target, listener, context) != null
    if (success) sheet.host.homeViewModel.refresh()
}
