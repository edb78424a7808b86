/*
 * Builds a text summary of notifications from the past two weeks and shows it in a dialog. show
 * runs in the app's coroutine scope and gathers two kinds of record. It reads the currently posted
 * notifications from the listener as PostedRecord objects and loads dismissed records from the
 * database. It then groups all of them by package and channel and writes one line per group with a
 * count, a label, a title, the category and emoji markers. PostedRecord adapts a
 * StatusBarNotification and its optional ranking to the NotificationRecord interface that the
 * summary reads.
 */
package app.launcher

import androidx.lifecycle.Lifecycle

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.TypefaceSpan
import androidx.core.text.set
import dralalio.launcher.notification.NotificationListener
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class NotificationHistory @Inject constructor(
    private val app: ItemComponent,
    private val group: ItemComponent) {

    fun show() = app.launch {
        // Start of the window is 14 days of 86,400,000 ms each, so 1,209,600,000 ms before now;
        // the L suffix makes the final product a Long.
        val lastDismissTimestamp = System.currentTimeMillis() - 14 * 24 * 3600 * 1000L
        // Without a listener instance there is nothing to read, so no dialog is shown.
        val listener = NotificationListener.getInstance() ?: return@launch
        // Keys go into a set so that each group's representative can be checked for snoozing by
        // lookup.
        val snoozedKeys = listener.fetchSnoozedNotifications().mapTo(HashSet()) { it.key }
        val active: List<NotificationRecord> = PostedRecord.allOf(listener)
        // The database query runs on the IO dispatcher, and its range ends at the current time.
        val dismissed = withContext(Dispatchers.IO) { app.database.profileDao().getBetween(lastDismissTimestamp, System.currentTimeMillis()) }
        val all: List<NotificationRecord> = active + dismissed
        val configuration = app.themeProvider
        val sb = StringBuilder()
        // Records that share a package and channel id form one group, largest group first. For
        // example, three records from one channel and one from another give a "3x" line above a
        // "1x" line.
        for (similarNotifications in all.groupBy { "${it.packageName} ${it.channelId}" }.values.sortedByDescending { it.size }) {
            // prefer a notification that is not filtered out
            val similar = similarNotifications.find {
                it.isSilent()
            } ?: similarNotifications.first()
            val appKey = similar.getChannel(configuration)
            // The package manager lookup runs on the IO dispatcher; appLabel yields null when the
            // package is not installed.
            val representative = withContext(Dispatchers.IO) { appLabel(appKey.packageName) }
            sb.append(similarNotifications.size, "x ", representative)
            val titleText = similar.title
            // The channel title is added only when it differs from the app label.
            if (titleText != representative) {
                sb.append('/').append(titleText)
            }
            sb.append(' ')
            similar.tag2?.let {
                sb.append('(', it, ')')
            }
            if (similar.isGroupSummary) {
                sb.append("👪")
            }
            similar.importance.let {
                // 3 and 4 match the platform's IMPORTANCE_DEFAULT and IMPORTANCE_HIGH. Default
                // importance gets the bell, and high importance gets the bell plus the party
                // marker.
                if (it >= 3) {
                    sb.append("🔔")
                    if (it == 4) {
                        sb.append("🎉")
                    }
                }
            }
            similar.color?.let {
                // For posted records this value is the ranking's user sentiment, where 1 is
                // positive and -1 is negative; any other value adds nothing.
                if (it == 1) {
                    sb.append("👍")
                }
                else if (it == -1) {
                    sb.append("👎")
                }
            }
            if (similar.key in snoozedKeys) {
                sb.append("💤")
            }
            sb.append('\n')
        }
        app.dialogManager.enqueueNewDialog(cancelable = true) {
            title = "Notification history"
            // The TypefaceSpan constructor that takes a Typeface needs API 28, so older versions
            // get the plain builder text.
            message = if (ApiLevels.isAtLeastApi28) {
                val spannable = SpannableString.valueOf(sb)
                spannable[0..spannable.length] = TypefaceSpan(Typeface.MONOSPACE)
                spannable
            }
            else sb
            showToggle = false
        }
    }

    /** The label of the installed app, or null when the package is gone. */
    private fun appLabel(packageName: String): CharSequence? = try {
        val pm = app.context.packageManager
        pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0))
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        null
    }
}

/**
 * A notification that is posted now, read from the listener's current ranking.
 */
private class PostedRecord(
    private val sbn: android.service.notification.StatusBarNotification,
    private val ranking: android.service.notification.NotificationListenerService.Ranking?,
) : NotificationRecord {
    private val notification = sbn.notification

    override fun getKey(): String = sbn.key
    override fun getPackageName(): String = sbn.packageName
    /**
     * Channels exist only from API 26 onward. Before that, or when the id is null, the empty
     * string is used, so grouping falls back to the package alone.
     */
    override fun getChannelId(): String =
        if (ApiLevels.isAtLeastApi26) notification.channelId ?: "" else ""
    /**
     * The title is the channel's visible name from the ranking, or empty when the ranking or
     * channel is absent.
     */
    override fun getTitle(): CharSequence =
        if (ApiLevels.isAtLeastApi26) ranking?.channel?.name ?: "" else ""
    /**
     * Without a ranking, or before API 24, importance is reported as IMPORTANCE_DEFAULT, which
     * still earns the bell in show.
     */
    override fun getImportance(): Int =
        if (ApiLevels.isAtLeastApi24 && ranking != null) ranking.importance else android.app.NotificationManager.IMPORTANCE_DEFAULT
    override fun getColor(): Int? =
        if (ApiLevels.isAtLeastApi28 && ranking != null) ranking.userSentiment else null
    override fun hasContentText(): Boolean =
        ApiLevels.isAtLeastApi30 && ranking?.channel?.parentChannelId != null
    /**
     * Both a group key and the summary flag are required.
     */
    override fun isGroupSummary(): Boolean =
        notification.group != null && notification.flags and android.app.Notification.FLAG_GROUP_SUMMARY != 0
    // The priority class comes from the launcher's own notification item, which a posted record
    // read for the history does not build.
    override fun isTopPriority(): Boolean = false
    /**
     * A record counts as silent whenever the ongoing-event flag is clear.
     */
    override fun isSilent(): Boolean = notification.flags and android.app.Notification.FLAG_ONGOING_EVENT == 0
    override fun isConversationNotification(): Boolean =
        notification.category == android.app.Notification.CATEGORY_MESSAGE
    override fun getTag2(): String? = notification.category
    override fun getChannel(dao: Dao): ActivityTarget = ActivityTarget(sbn.packageName, sbn.user)

    companion object {
        fun allOf(listener: NotificationListener): List<NotificationRecord> {
            val posted = try {
                // A null result or a SecurityException from reading active notifications both
                // yield an empty list.
                listener.activeNotifications ?: return emptyList()
            } catch (e: SecurityException) {
                return emptyList()
            }
            val rankings = listener.currentRanking
            return posted.map { sbn ->
                val ranking = android.service.notification.NotificationListenerService.Ranking()
                // getRanking fills the fresh Ranking and returns false when the key is absent. In
                // that case the record gets no ranking, and its getters fall back to their
                // defaults.
                PostedRecord(sbn, if (rankings != null && rankings.getRanking(sbn.key, ranking)) ranking else null)
            }
        }
    }
}

