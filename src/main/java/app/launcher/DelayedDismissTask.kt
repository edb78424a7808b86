/*
 * Waits four seconds, dismisses the host if still showing, then clears its pending task.
 */
package app.launcher

import kotlinx.coroutines.delay

class DelayedDismissTask(private val state: HostActivity) {
    suspend fun run() {
        delay(4000)
        val tmpState = state
        if (tmpState.isShowing) {
            tmpState.dismiss()
        }
        state.pendingTask = null
    }
}
