/*
 * Runs an endless frame loop that fades in a percentage label and then advances a phase angle on
 * each frame. The phase drives a cosine percentage, the visibility of an arc, and a simulated
 * clock. Phase, visibility state and the last shown day are held in shared refs, so the caller
 * keeps them between runs. The loop ends only when the coroutine is cancelled.
 */
package app.launcher

import androidx.transition.TransitionManager

import kotlin.jvm.internal.Ref

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.delay
import java.util.Calendar
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt

suspend fun runClockTicker(
    percent: TextView,
    animStep: DoubleValue,
    showTimeOnSun: Ref.BooleanRef,
    scope: ItemComponent,
    arc: ImageView,
    localCalendar: Calendar,
    timeView: TextView,
    clockHost: ClockPresenter,
    currentDayKey: Ref.IntRef,
    dateView: TextView,
) {
    delay(800)
    ActivityOptionsHelper.fadeIn(percent, 500L)
    delay(500)

    while (true) {
        // The phase wraps modulo 2π, so one full cycle takes about 156 frames (2π / 0.0402).
        animStep.value = (animStep.value + 0.04021238596594935) % (2 * PI)
        // cos/2 + 0.5 falls between 0 and 1, which maps the value onto 10 to 100. Phase 0 gives
        // 100 and phase π gives 10.
        val v = (cos(animStep.value) / 2 + 0.5) * 90 + 10
        val onSun = animStep.value > PI

        if (showTimeOnSun.element != onSun) {
            // The parent layout animates the arc toggle, and the 800 ms pause lets that transition
            // play out.
            TransitionManager.beginDelayedTransition(arc.parent as ViewGroup, null)
            arc.visibility = if (onSun) View.VISIBLE else View.GONE
            showTimeOnSun.element = onSun
            delay(800)
        }

        percent.text = "${v.roundToInt()}%"

        localCalendar.add(
            Calendar.MINUTE,
            if (onSun) 1 else 20 + 1,
        )
        val dayOfYear = localCalendar.get(Calendar.DAY_OF_YEAR)
        timeView.text = clockHost.formatHourMinute(localCalendar)
        // The date text is reformatted only when the day of year differs from the last shown day.
        if (dayOfYear != currentDayKey.element) {
            currentDayKey.element = dayOfYear
            dateView.setText(DateFormat.format(clockHost.datePattern, localCalendar))
        }

        delay(64)
    }
}
