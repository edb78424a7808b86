package app.launcher

import android.view.View

/**
 * The compact calendar's "show appointments" button: opens the calendar app at the current time,
 * where the day's appointments are listed.
 */
class ShowAppointmentsAction(private val adapter: CalendarTileAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        // As a click on today's day header.
        adapter.tileClicks.onClick(view, adapter.DayHeaderTile(adapter.now))
    }
}
