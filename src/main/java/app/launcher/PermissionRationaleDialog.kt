package app.launcher

import android.view.View
import dralalio.launcher.R

/** The calendar tile's data, as the rationale for calendar access holds it. */
typealias CalendarData = PermissionRationaleDialog

/**
 * The rationale for reading the calendar, offered when access is asked for: it holds what the
 * calendar tile previews meanwhile (the sample events, since no real one can be read yet) and, when
 * built, hands the rationale dialog to [show]. Accepting turns the calendar events on and asks for
 * access; a weather updater, when given, is asked for a location fix at the same time so the
 * weather can join the tile.
 */
class PermissionRationaleDialog(
    val dependencies: AppHost,
    val calendar: CalendarEvents,
    val updater: WeatherLocationUpdater?,
    canReadCalendar: Boolean,
    show: (BaseDialog) -> Unit,
) {
    /** Whether calendar read access is granted; [updateState] reads it again. */
    @JvmField var permissionGranted: Boolean = canReadCalendar

    /** The dialog showing this data while it is open, or null; that dialog sets and clears it. */
    @JvmField var calendarDialog: Any? = null

    /** The events the tile previews. */
    val events: List<PreviewEvent> = calendar.getPreviewEvents()

    /** The weather read from the updater's forecast, or null without an updater or a forecast. */
    var weather: CalendarWeather? = readWeather()
        private set

    private fun readWeather(): CalendarWeather? =
        updater?.timeline?.let { CalendarWeather(it, System.currentTimeMillis()) }

    init {
        show(DialogBuilder(dependencies.context, true) { builder ->
            builder.setTitle(R.string.pref_calendar_home_events)
            builder.message = builder.context.getText(R.string.dialog_permission_required_calendar_appointments)
            builder.setMessageAndButtons(R.string.button_enable, primaryAction = AcceptAction(this))
            builder.setSecondaryButton(R.string.button_cancel, null)
        })
    }

    /** Reads again whether calendar access is granted, e.g. after the system asked, and the weather. */
    fun updateState() {
        permissionGranted = dependencies.permissionChecker.canReadCalendar
        weather = readWeather()
    }

    private class AcceptAction(private val rationale: PermissionRationaleDialog) : (DialogScope, View) -> Unit {
        override fun invoke(scope: DialogScope, v: View) {
            rationale.calendar.setEventsEnabled(true)
            rationale.calendar.requestCalendarPermission()
            rationale.updater?.requestLocationUpdate()
        }
    }
}
