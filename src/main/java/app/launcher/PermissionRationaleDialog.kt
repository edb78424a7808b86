package app.launcher

import android.provider.CalendarContract
import android.view.View
import dralalio.launcher.R
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The calendar tile's data, as the rationale for calendar access holds it. */
typealias CalendarData = PermissionRationaleDialog

/**
 * The calendar dialog (the agenda): with calendar access it is the dialog [show] is handed, whose
 * screen ([CalendarPermissionDialog]) lists the calendar's coming events. Without access it holds
 * what the calendar tile previews (the sample events, since no real one can be read yet) and hands
 * the rationale dialog to [show]: accepting turns the calendar events on and asks for access; a
 * weather updater, when given, is asked for a location fix at the same time so the weather can
 * join the tile.
 */
class PermissionRationaleDialog(
    val dependencies: AppHost,
    val calendar: CalendarEvents,
    val updater: WeatherLocationUpdater?,
    canReadCalendar: Boolean,
    show: (BaseDialog) -> Unit,
) : BaseDialog() {
    /** Whether calendar read access is granted; [updateState] reads it again. */
    @JvmField var permissionGranted: Boolean = canReadCalendar

    /** The dialog showing this data while it is open, or null; that dialog sets and clears it. */
    @JvmField var calendarDialog: Any? = null

    /** The events the tile shows: the calendar's own once read ([showCalendar]), else the samples. */
    var events: List<PreviewEvent> = if (canReadCalendar) emptyList() else calendar.getPreviewEvents()
        private set

    /** The weather read from the updater's forecast, or null without an updater or a forecast. */
    var weather: CalendarWeather? = readWeather()
        private set

    private fun readWeather(): CalendarWeather? =
        updater?.timeline?.let { CalendarWeather(it, System.currentTimeMillis()) }

    init {
        if (canReadCalendar) {
            show(this)
            showCalendar()
        } else show(DialogBuilder(dependencies.context, true) { builder ->
            builder.setTitle(R.string.pref_calendar_home_events)
            builder.message = builder.context.getText(R.string.dialog_permission_required_calendar_appointments)
            builder.setMessageAndButtons(R.string.button_enable, primaryAction = AcceptAction(this))
            builder.setSecondaryButton(R.string.button_cancel, null)
        })
    }

    override fun createScreen(context: ScreenHostContext): BaseScreen<*> = CalendarPermissionDialog(context, this)

    /**
     * Reads the calendar's events of the coming week (the declined ones and the calendars the
     * filter leaves out aside) off the main thread; the open agenda then rebuilds its tiles.
     */
    fun showCalendar() {
        dependencies.launch {
            val now = System.currentTimeMillis()
            events = withContext(Dispatchers.IO) { readEvents(now, now + 7 * 24 * 60 * 60 * 1000L) }
            (calendarDialog as? CalendarPermissionDialog)?.refresh()
        }
    }

    private fun readEvents(start: Long, end: Long): List<PreviewEvent> {
        val read = ArrayList<PreviewEvent>()
        calendar.queryInstances(start, end, CalendarEvents.eventDetailsProjection,
            calendar.appendCalendarFilter("selfAttendeeStatus != 2"), "begin ASC, event_id ASC") { cursor ->
            val column = { name: String -> cursor.getColumnIndex(name) }
            while (cursor.moveToNext()) {
                read += PreviewEvent(
                    cursor.getLong(column(CalendarContract.Instances.EVENT_ID)),
                    cursor.getString(column(CalendarContract.Instances.TITLE)).orEmpty(),
                    cursor.getLong(column(CalendarContract.Instances.BEGIN)),
                    cursor.getLong(column(CalendarContract.Instances.END)),
                    cursor.getInt(column(CalendarContract.Instances.START_DAY)),
                    cursor.getInt(column(CalendarContract.Instances.END_DAY)),
                    cursor.getInt(column(CalendarContract.Instances.ALL_DAY)) != 0,
                    cursor.getString(column(CalendarContract.Instances.EVENT_LOCATION)).orEmpty(),
                    cursor.getInt(column(CalendarContract.Instances.DISPLAY_COLOR)),
                    TimeZone.getDefault(),
                )
            }
        }
        return read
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
