package app.launcher

import android.content.Context

/**
 * The calendar events to show now, worked out at one moment: valid until [refreshMillis], the
 * next moment an event's window opens or closes. Two schedules are equal when they hold the same
 * events and the same boundary.
 */
data class CachedSchedule(
    val context: Context,
    val clockPresenter: ClockPresenter,
    val events: List<TimeSpec>,
    val refreshMillis: Long,
)
