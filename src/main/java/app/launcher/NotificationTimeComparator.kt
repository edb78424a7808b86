package app.launcher

/** Orders the batched notifications of one app as their notifications sort by time. */
class NotificationTimeComparator : Comparator<BatchEntry> {
    override fun compare(a: BatchEntry, b: BatchEntry): Int =
        a.notification.notification.compareByTime(b.notification.notification)
}
