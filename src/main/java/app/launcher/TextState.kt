package app.launcher

import android.app.Notification
import android.text.format.DateUtils

/**
 * The texts of a notification as its rows show them, read once from the notification's extras:
 * the title, the header line, the content, and the time shown after the sub text, which is
 * rebuilt only when the relative time it reads changes.
 */
class TextState(item: NotificationItem) {

    /** The posting time as a short relative text ("5 min. ago"), read each time it is bound. */
    class RelativeTime(private val postedAt: Long) {
        fun text(): String = DateUtils.getRelativeTimeSpanString(
            postedAt,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString()
    }

    val title: CharSequence? = item.extras.getCharSequence(Notification.EXTRA_TITLE)

    /** A group conversation's name, else the notification's sub text. */
    val header: CharSequence? = (if (item.isGroupConversation)
        item.extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE) else null)
        ?: item.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)

    /** The expanded text when the app gave one, else the plain text; empty when there is none. */
    val content: CharSequence = item.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)
        ?: item.extras.getCharSequence(Notification.EXTRA_TEXT)
        ?: ""

    /** Null when the app hides the posting time or gave none. */
    val summarySource: RelativeTime? =
        if (item.notification.`when` != 0L && item.extras.getBoolean(Notification.EXTRA_SHOW_WHEN, true))
            RelativeTime(item.notification.`when`)
        else null

    /** The last relative time read, and the sub text built from it. */
    var lastSummary: String? = null
    var summaryText: String? = null
}
