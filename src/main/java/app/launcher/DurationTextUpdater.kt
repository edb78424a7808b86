/*
 * Fades the duration view out, replaces its text with an hours-and-minutes label, fades it back
 * in, waits, then dismisses the host dialog. Each await suspends until its animator ends, so the
 * steps run strictly one after another.
 */
package app.launcher

import android.text.format.DateUtils
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.delay

suspend fun updateDurationText(durationView: TextView, host: DialogScope, durationMillis: Long) {
        AnimatorAwaiter.await(ActivityOptionsHelper.fadeOut(durationView))
        val context = host.context
        val hours = (durationMillis / DateUtils.HOUR_IN_MILLIS).toInt()
        // Seconds are dropped: 5,430,000 ms gives 1 hour and 30 minutes.
        val minutes = (durationMillis % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS).toInt()
        val resources = context.resources
        durationView.text = "${resources.getQuantityString(R.plurals.duration_hours_shortest, hours, hours)} " +
                "${resources.getQuantityString(R.plurals.duration_minutes_shortest, minutes, minutes)}"
        AnimatorAwaiter.await(ActivityOptionsHelper.fadeIn(durationView, 200L).setStartDelay(300))
        // The dialog closes two seconds after the fade-in has finished.
        delay(2000)
        host.dismiss()
    }
