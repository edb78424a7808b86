package app.launcher

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.service.notification.StatusBarNotification
import android.text.format.DateUtils
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.notification.batching.BatchedNotificationsActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Batches the quiet notifications the [listener] receives while the notification summary is on:
 * they are held here instead of being shown one by one, and the summary lists them together. With
 * [showWhenImportant], notifications of default importance or above still pass through.
 */
class BatchNotificationManager(val listener: NotificationListener, val showWhenImportant: Boolean) : KoinComponent {

    /** Told when a held notification is added or updated, and when batching ends. */
    interface BatchListener {
        fun cancelChannel()
        fun onUpdate(item: NotificationItem)
        fun onAdd(item: NotificationItem)
    }

    /** The held notifications still active, and those dismissed since they arrived. */
    class Partition(@JvmField val active: List<NotificationItem>, @JvmField val dismissed: List<NotificationItem>) {
        val first: List<NotificationItem> get() = active
        val second: List<NotificationItem> get() = dismissed
    }

    var batchListener: BatchListener? = null

    val dialogManager: Lazy<DialogManager> = inject()

    private val held = LinkedHashMap<String, NotificationItem>()

    private var batchingActive = true

    private var lastArrival = 0L

    /**
     * Ends batching, as the summary is turned off ([turnedOff]) or the listener goes away: the held
     * notifications are let go, and the summary notification with them.
     */
    fun setBatchingActive(@Suppress("UNUSED_PARAMETER") turnedOff: Boolean) {
        batchingActive = false
        clearBatch()
        batchListener?.cancelChannel()
    }

    /** Holds [item] when it is to be batched; true when it was taken and is not to be shown alone. */
    fun processNotification(item: NotificationItem): Boolean {
        if (!batchingActive) return false
        if (showWhenImportant && item.getImportance() >= NotificationManager.IMPORTANCE_DEFAULT) return false
        val previous = synchronized(held) { held.put(item.getKey(), item) }
        lastArrival = System.currentTimeMillis()
        if (previous != null) batchListener?.onUpdate(item) else batchListener?.onAdd(item)
        postSummary()
        return true
    }

    /** The launcher's own notification, on the summary's channel: its tap opens the summary. */
    private fun postSummary() {
        val manager = listener.getSystemService(NotificationManager::class.java)!!
        val name = listener.getString(R.string.notification_summary)
        manager.createNotificationChannel(NotificationChannel(SUMMARY_CHANNEL, name, NotificationManager.IMPORTANCE_LOW))
        val open = Intent(listener, BatchedNotificationsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        manager.notify(SUMMARY_ID, Notification.Builder(listener, SUMMARY_CHANNEL)
            .setSmallIcon(R.drawable.ic_bell)
            .setContentTitle(name)
            .setNumber(synchronized(held) { held.size })
            .setContentIntent(PendingIntent.getActivity(listener, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build())
    }

    fun partitionActiveNotifications(): Partition {
        val items = synchronized(held) { held.values.toList() }
        val (dismissed, active) = items.partition { it.isDismissed }
        return Partition(active, dismissed)
    }

    /** When the last batched notification arrived, relative to now; null before any did. */
    fun getArrivalText(): String? {
        if (lastArrival == 0L) return null
        return DateUtils.getRelativeTimeSpanString(lastArrival, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }

    // Appended for NotificationItem: a dismissed heads-up notification is kept with the batch.
    /**
     * Holds [item] with the batched notifications whatever its importance; with [notify] the batch
     * listener is told of it as of an arrival.
     */
    fun holdNotification(item: NotificationItem, notify: Boolean) {
        val previous = synchronized(held) { held.put(item.getKey(), item) }
        if (notify) {
            if (previous != null) batchListener?.onUpdate(item) else batchListener?.onAdd(item)
        }
    }

    // Appended (BatchedNotificationSection): the summary was looked at and closed.
    /** When the summary was last looked at; 0 before it was. */
    var lastCheckTime = 0L
        private set

    /** The keys of the notifications the summary stored as batched. */
    var batchedKeys: List<String> = emptyList()

    fun saveLastCheckTime() {
        lastCheckTime = System.currentTimeMillis()
    }

    /** Lets go of the held notifications, and of the summary notification; batching goes on. */
    fun clearBatch() {
        synchronized(held) { held.clear() }
        listener.getSystemService(NotificationManager::class.java)!!.cancel(SUMMARY_ID)
    }

    companion object {
        const val SUMMARY_CHANNEL = "notification_summary"
        const val SUMMARY_ID = 1

        /** Whether [sbn] is the launcher's own summary notification, as the listener receives it. */
        fun isSummary(listener: NotificationListener, sbn: StatusBarNotification): Boolean =
            sbn.packageName == listener.packageName && sbn.id == SUMMARY_ID
    }
}
