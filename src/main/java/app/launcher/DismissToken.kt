package app.launcher

/**
 * Shared by the buttons of one dialog: the dialog registers itself here when its buttons are pressed,
 * so any button holding the token can close it.
 */
class DismissToken {
    var dialog: BaseScreen<*>? = null

    /** Closes the dialog last seen through this token, once. */
    fun dismiss() {
        val current = dialog ?: return
        dialog = null
        current.dismiss()
    }
}
