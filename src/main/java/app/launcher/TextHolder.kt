package app.launcher

import android.widget.TextView

/**
 * The text views of a notification row that NotificationItem binds: the title, the header line,
 * the content and the sub text after the header.
 */
interface TextHolder {
    val title: TextView
    val header: TextView
    val content: TextView
    val subText: TextView
}
