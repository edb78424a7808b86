package app.launcher

/**
 * Runs [action] once the unlock [dialog] reports the features unlocked, then stops listening, so
 * the action runs at most once.
 */
class UnlockResultListener(
    private val dialog: UnlockDialog,
    private val action: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(unlocked: Boolean) {
        if (!unlocked) return
        dialog.results.removeObserver(this)
        action()
    }
}
