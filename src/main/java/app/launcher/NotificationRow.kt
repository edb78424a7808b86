package app.launcher

/** One row of the notification summary: an active batched [notification], keyed as it is. */
class NotificationRow(@JvmField val notification: NotificationItem) {
    /** The notification's key, which tells rows apart. */
    val key: String
        get() = notification.getKey()
}
