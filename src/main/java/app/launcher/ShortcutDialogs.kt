package app.launcher

import dralalio.launcher.R

/**
 * The dialogs of the shortcut actions. Each fills in the builder of a dialog that the caller shows
 * and waits on; where the dialog asks something, the positive (primary) button agrees and the
 * secondary one cancels.
 */
object ShortcutDialogs {

    /**
     * Asks before taking a shortcut out of the favorites when it is pinned elsewhere too, so the
     * user knows the shortcut itself stays.
     */
    fun unfavorite(dialog: DialogBuilder.Builder, shortcut: IntentShortcutItem) {
        dialog.title = shortcut.title
        dialog.message = dialog.context.getString(R.string.app_options_also_remove_from_favorites, shortcut.title)
        dialog.cancelable = false
        dialog.primaryButtonText = dialog.context.getText(R.string.button_sure)
        dialog.setSecondaryButton(R.string.button_cancel, null)
    }

    /** Offers to take a shortcut that was just favorited off the home screen. */
    fun removeFromHome(dialog: DialogBuilder.Builder, shortcut: IntentShortcutItem) {
        dialog.title = shortcut.title
        dialog.message = dialog.context.getText(R.string.app_options_remove)
        dialog.cancelable = false
        dialog.primaryButtonText = dialog.context.getText(R.string.button_sure)
        dialog.setSecondaryButton(R.string.button_cancel, null)
    }

    /** Shows a shortcut that was just created, by its icon and label. */
    fun created(dialog: DialogBuilder.Builder, item: IntentShortcutItem) {
        dialog.title = item.title
        dialog.icon = item.createIcon(dialog.context)
        dialog.primaryButtonText = dialog.context.getText(R.string.button_great)
    }

    /** Explains that the system hands shortcuts only to the default launcher. */
    fun defaultLauncherRequired(dialog: DialogBuilder.Builder) {
        dialog.setTitle(R.string.error_unknown)
        dialog.message = dialog.context.getText(R.string.error_shortcut_not_default)
        dialog.primaryButtonText = dialog.context.getText(R.string.button_okay)
    }
}
