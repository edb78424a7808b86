package app.launcher

/**
 * Handles the positive answer of the notification access dialog.
 */
suspend fun notifDialog(
    host: NotificationAccessChecker,
    notifAction: ItemComponent,
) {
    // Asks for access only when missing, but the flag is always set.
    if (!host.settings.isAccessGranted) {
        host.askNotificationAccess()
    }
    host.settings.setFlag(notifAction.dialogFlag, true)
    host.host.settings!!.logEvent("notif_dialog_positive")
}
