package app.launcher

/** One row of the notification summary: an active batched [notification], keyed as it is. */
class NotificationRow(@JvmField val notification: NotificationItem) {
    /** The notification's key, which tells rows apart. */
    val key: String
        get() = notification.getKey()
}

// ---- Appended (BatchedNotificationSection): what the summary's rows read of a notification ----
/** Whether the notification was dismissed since it was batched; its row is left out. */
val NotificationRow.isDismissible: Boolean
    get() = notification.isDismissed

/** The posting app's label and the notification's title. */
fun NotificationRow.subtitle(): TitleInfo = notification.getTitleInfo()
