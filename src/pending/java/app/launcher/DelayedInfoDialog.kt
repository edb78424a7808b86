/*
 * Shows an info dialog through the dialog manager, after a half-second pause when asked to.
 */
package app.launcher

import kotlinx.coroutines.delay

class DelayedInfoDialog(
    private val delayBeforeShow: Boolean,
    private val launcherInfo: DialogContext,
) {

    suspend fun show() {
        if (delayBeforeShow) {
            // Cancelling the calling coroutine during this pause means the dialog is never shown.
            delay(500)
        }
        launcherInfo.dialogManager.showDialog(InfoDialog())
    }
}
