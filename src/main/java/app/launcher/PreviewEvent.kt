package app.launcher

import java.util.TimeZone

/**
 * A calendar event as the calendar tiles show it: times in milliseconds, first and last day as
 * Julian days, the event's location and colour, and the time zone its times are read in.
 */
data class PreviewEvent(
    val id: Long,
    val label: String,
    val start: Long,
    val end: Long,
    val startDay: Int,
    val endDay: Int,
    val allDay: Boolean,
    val location: String,
    val tint: Int,
    val timeZone: TimeZone,
) {
    /** The days the event spans after its first one; 0 for an event within one day. */
    val dayCount: Int
        get() = endDay - startDay

    /**
     * The event as a time range: its id as the time value and its title as the label. An all-day
     * event's range is read in its own time zone.
     */
    fun toTimeSpec(): TimeSpec = TimeSpec(id, label, start, end, 0, label.length, allDay, timeZone)
}
