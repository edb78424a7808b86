package app.launcher

import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import java.text.DateFormat
import java.util.Date

/**
 * Binds the year's usage dialog: how many times apps were opened in [year], the first and last
 * recorded use, and the average per day over the span from [startTime] to [endTime] (cut at now
 * while the year is running).
 */
class UsageSummaryContent(
    val lastUse: Long,
    val firstUse: Long,
    val endTime: Long,
    val startTime: Long,
    val year: Int,
    val uses: Int,
) : (DialogScope, View) -> Unit {

    /** Whole days the span covers so far, at least one. */
    val days: Long
        get() {
            val end = minOf(endTime, System.currentTimeMillis())
            return maxOf(1L, (end - startTime) / 86_400_000L)
        }

    override fun invoke(dialog: DialogScope, view: View) {
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        view.findViewById<TextView>(R.id.message)?.text = view.context.getString(
            R.string.dialog_usage_summary,
            year,
            uses,
            format.format(Date(firstUse)),
            format.format(Date(lastUse)),
            uses / days,
        )
    }
}
