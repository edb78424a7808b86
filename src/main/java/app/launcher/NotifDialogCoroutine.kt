package app.launcher

/**
 * Handles the positive answer of the notification access dialog.
 */
suspend fun notifDialog(
    host: NotificationAccessChecker,
    notifAction: ItemComponent,
) {
    // Asks for access only when missing, but the flag is always set.
    if (!host.settings.hasListenerAccess()) {
        host.ensureNotificationAccess()
    }
    host.settings.setDotsEnabled(notifAction, true)
    notifAction.analytics.logEvent("notif_dialog_positive")
}
