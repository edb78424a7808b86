package app.launcher

import android.content.Context
import android.text.format.DateUtils
import java.util.Calendar

/**
 * A point in time told relative to now, as the calendar tile shows it: "in 20 minutes" or
 * "2 hours ago", or, with [dayOnly], the day alone: "Yesterday", "Today", "Tomorrow", and the
 * weekday's name for days further away.
 */
class FormattedTime(
    private val context: Context,
    private val time: Long,
    private val dayOnly: Boolean = false
) {
    fun format(): CharSequence {
        val now = System.currentTimeMillis()
        if (!dayOnly) {
            return DateUtils.getRelativeTimeSpanString(
                time, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE
            )
        }
        return if (Math.abs(daysBetween(now, time)) <= 1) {
            DateUtils.getRelativeTimeSpanString(time, now, DateUtils.DAY_IN_MILLIS)
        } else {
            DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_WEEKDAY)
        }
    }

    // Calendar days from the day of `from` to the day of `to`, in the device's time zone.
    private fun daysBetween(from: Long, to: Long): Int {
        val start = Calendar.getInstance().apply { timeInMillis = from }
        val end = Calendar.getInstance().apply { timeInMillis = to }
        var days = 0
        if (end.before(start)) {
            while (start.get(Calendar.YEAR) != end.get(Calendar.YEAR) ||
                start.get(Calendar.DAY_OF_YEAR) != end.get(Calendar.DAY_OF_YEAR)) {
                end.add(Calendar.DAY_OF_YEAR, 1)
                days--
                if (days < -2) return days
            }
        } else {
            while (start.get(Calendar.YEAR) != end.get(Calendar.YEAR) ||
                start.get(Calendar.DAY_OF_YEAR) != end.get(Calendar.DAY_OF_YEAR)) {
                start.add(Calendar.DAY_OF_YEAR, 1)
                days++
                if (days > 2) return days
            }
        }
        return days
    }
}
