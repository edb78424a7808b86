/*
 * Reads usage stats for the last seven days on the IO dispatcher and builds one line per entry,
 * with the package name and its last-used time. It then queues a cancelable dialog showing that
 * text, in a monospaced font on API 28 and above.
 */
package app.launcher

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UsageStatsLoader2(private val actionScope: ActionScope) {
  suspend fun load() {
    val end = System.currentTimeMillis()
    // 24 * 60 * 60 * 1000 * 7 gives 604,800,000 ms, which fits in an Int before it is subtracted
    // from the Long end time.
    val start = end - 24 * 60 * 60 * 1000 * 7
    val stats = withContext(Dispatchers.IO) { (actionScope.context.getSystemService(android.content.Context.USAGE_STATS_SERVICE) as android.app.usage.UsageStatsManager).queryUsageStats(android.app.usage.UsageStatsManager.INTERVAL_BEST, start, end) }
    val text = buildString {
      val format = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault())
      for (stat in stats) {
        append("${stat.packageName} ")
        append(format.format(stat.lastTimeUsed))
        append("\n")
      }
    }
    actionScope.dialogManager.enqueueNewDialog {
      title = "Last week's usage"
      // The TypefaceSpan constructor that takes a Typeface needs API 28, so older versions show
      // the unstyled text.
      message = if (ApiLevels.isAtLeastApi28) {
        SpannableString.valueOf(text).apply {
          setSpan(TypefaceSpan(Typeface.MONOSPACE), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
      } else text
      cancelable = true
    }
  }
}
