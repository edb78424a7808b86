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
import kotlinx.coroutines.withContext

@Singleton
class NotificationHistory @Inject constructor(
    private val app: App,
    private val group: ItemComponent) {

    fun show() = lifecycle.launchOnTrigger {
        // The history window covers the last 14 days: 14 * 24 * 3600 * 1000 = 1,209,600,000 ms
        // before now, kept as Long arithmetic by the trailing L.
        val lastDismissTimestamp = System.currentTimeMillis() - 14 * 24 * 3600 * 1000L
        // Without a connected listener there is nothing to read, so no dialog is shown.
        val listener = NotificationListener.getInstance() ?: return@launchOnTrigger
        val historyFilter = listener.snoozeTracker
        val active = listener.activeNotifications.snapshot()
        val dismissed = withContext(Dispatchers.IO) { app.database.notificationDao().getSince(lastDismissTimestamp) }
        val all = active + dismissed
        val configuration = app.configuration
        val sb = StringBuilder()
        // Notifications are grouped by package and channel, and the largest groups come first, so
        // the noisiest sources head the list.
        for (similarNotifications in all.groupBy { "${it.packageName()} ${it.channelId()}" }.values.sortedByDescending { it.size }) {
            // prefer a notification that is not filtered out
            val similar = similarNotifications.find {
                !it.isFiltered()
            } ?: similarNotifications.first()
            val appKey = similar.appKey(configuration)
            val representative = withContext(Dispatchers.IO) { group.apps.lookup(appKey)?.label }
            // Each line starts with the group size, e.g. "3x " for three matching notifications.
            sb.append(similarNotifications.size, "x ", representative)
            val titleText = similar.title()
            // The title is only added when it differs from the app label, to avoid repeating it.
            if (titleText != representative) {
                sb.append('/').append(titleText)
            }
            sb.append(' ')
            similar.category()?.let {
                sb.append('(', it, ')')
            }
            if (similar.isGroupSummary()) {
                sb.append("👪")
            }
            similar.importance().let {
                // Importance 3 and above gets a bell; exactly 4 also gets a party badge.
                if (it >= 3) {
                    sb.append("🔔")
                    if (it == 4) {
                        sb.append("🎉")
                    }
                }
            }
            similar.vote()?.let {
                if (it == 1) {
                    sb.append("👍")
                }
                else if (it == -1) {
                    sb.append("👎")
                }
            }
            if (historyFilter?.isSnoozed(similar) == true) {
                sb.append("💤")
            }
            sb.append('\n')
        }
        app.dialogManager.show(cancellable = true) {
            title = "Notification history"
            // The whole text is shown in a monospace face so the count column and emoji badges
            // line up; on older APIs the plain builder is passed unstyled.
            message = if (isAtLeastApi22) {
                val spannable = SpannableString.valueOf(sb)
                spannable[0..spannable.length] = TypefaceSpan(Typeface.MONOSPACE)
                spannable
            }
            else sb
            checkbox = false
        }
    }

    private val lifecycle = Lifecycle()
}
