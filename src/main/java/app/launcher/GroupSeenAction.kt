package app.launcher

import android.os.Build
import dralalio.launcher.notification.NotificationListener

/**
 * Tells the system that the notifications of the given app (package and user) have been shown to
 * the user. Nothing happens while the listener is not connected.
 */
fun GroupSeenAction(group: ActivityTarget) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val listener = NotificationListener.getInstance() ?: return
    val keys = listener.activeNotifications.orEmpty()
        .filter { it.packageName == group.packageName && it.user == group.user }
        .map { it.key }
    if (keys.isNotEmpty()) {
        listener.setNotificationsShown(keys.toTypedArray())
    }
}
