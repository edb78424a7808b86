/*
 * Waits for the source to confirm, then hands that same source to the dialog manager's
 * showDialogDefaults.
 */
package app.launcher

class ConfirmDialogTask(
    private val source: ConfirmSource,
    private val dialogHolder: BatchNotificationManager,
) {
    suspend fun run() {
        source.awaitConfirmation()
        dialogHolder.dialogManager.value.showDialogDefaults(source)
    }
}
