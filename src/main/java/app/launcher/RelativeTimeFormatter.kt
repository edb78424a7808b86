package app.launcher

import android.content.Context
import android.text.format.DateUtils

/**
 * Says how long ago a time was, relative to now, to the minute, in the platform's words
 * ("5 minutes ago", "Yesterday").
 */
class RelativeTimeFormatter(private val context: Context, private val time: Long) {
    fun format(): CharSequence = DateUtils.getRelativeTimeSpanString(
        time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE
    )
}
