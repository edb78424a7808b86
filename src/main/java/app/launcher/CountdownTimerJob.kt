/*
 * Shows a countdown to a deadline in a text view, refreshing once per second in a suspend loop.
 * Each outer pass re-reads the clock, then counts down locally for up to 100 one-second steps
 * before resyncing, and the loop returns after zero is displayed.
 */
package app.launcher

import dralalio.launcher.R
import kotlinx.coroutines.delay
import java.text.DecimalFormat

class CountdownTimerJob(
    private val deadlineMillis: Long,
    private val view: CountdownView,
    private val host: OfferHost
) {
    suspend fun start() {
        val df = DecimalFormat("00")
        while (true) {
            // The remaining time is recomputed from the clock every 100 ticks.
            val remainingMs = deadlineMillis - System.currentTimeMillis()
            var seconds = remainingMs / 1000L
            // A passed deadline clamps to zero, so the zero text is shown once before returning.
            if (seconds < 0L) seconds = 0L
            var ticks = 0
            while (ticks < 100) {
                val s = seconds % 60L
                val m = seconds / 60L % 60L
                val d = seconds / 86400L
                val h = seconds / 3600L % 24L
                // Above three days, days get their own field; otherwise hours include days, e.g.
                // 90061 seconds gives d=1, h=1, shown as "25:01:01".
                val formatted = if (d > 3) {
                    "${df.format(d)}:${df.format(h)}:${df.format(m)}:${df.format(s)}"
                } else {
                    "${df.format(d * 24L + h)}:${df.format(m)}:${df.format(s)}"
                }
                view.textView.setText(
                    host.context.getString(R.string.purchase_pro_offer_ends_in, formatted)
                )
                if (seconds == 0L) return
                delay(1000L)
                seconds--
                ticks++
            }
        }
    }
}
