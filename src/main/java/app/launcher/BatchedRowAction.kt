package app.launcher

/** What a batched notification's row opens: its own [notification], listed under [first]'s header. */
class BatchedRowAction(val first: NotificationRow, val notification: NotificationRow) {
    /** Opens the notification as its own tap would; true when it opened. */
    fun run(host: ActionScope, view: android.view.View?): Boolean =
        notification.notification.launchContentIntent(host, view)
}
