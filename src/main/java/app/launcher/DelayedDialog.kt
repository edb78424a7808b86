/*
 * Shows an item's details dialog, optionally after a half-second pause.
 */
package app.launcher

import kotlinx.coroutines.delay

suspend fun delayedDialog(context: DialogContext, dialogMessage: DataItem, useDelay: Boolean) {
    // Cancelling during this delay skips the dialog.
    if (useDelay) delay(500)
    context.dialogManager.showDetailsDialog(dialogMessage)
}
