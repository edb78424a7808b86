/*
 * Reads event instances from the system calendar provider for the launcher's home screen and runs
 * the dialogs that turn the feature on or off and obtain calendar read access. On the query side,
 * loadEvents builds a sort order around its start day and calls queryInstances. queryInstances
 * puts the time range into the Instances URI, and queryCursor runs the query and closes the cursor
 * once the caller's block returns. excludedCalendarIds and appendCalendarFilter turn the stored
 * calendar filter into a selection clause that callers can pass to loadEvents. On the dialog side,
 * showEnableDialog, requestReadAccess and the private action classes read and write the stored
 * enabled flag through setEventsEnabled, and they check access with calendarOpMode and the
 * permission checker.
 */
package app.launcher

import androidx.core.content.ContextCompat

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.text.format.DateUtils
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.provider.CalendarContract
import dralalio.launcher.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * Every member reaches the context, preferences, dialog manager, event bus and permission checker
 * through the AppHost it is given.
 */
class CalendarEvents(val dependencies: AppHost) {

    /**
     * Identifies one calendar by row id, display name and account name. These match three of
     * calendarProjection's four columns; the colour column has no field here.
     */
    data class EventSource(val id: Long, val name: String, val accountName: String)

    val context: Context = dependencies.context

    /**
     * Builds a VIEW intent whose data is the calendar content URI with "time" and the millis
     * appended, which asks a calendar app to open at that moment. For example, 1000 gives a URI
     * ending in time/1000. The default argument is the current time.
     */
    fun buildViewIntent(currentTimeMillis: Long = Calendar.getInstance().timeInMillis): Intent {
        val builder: Uri.Builder = CalendarContract.CONTENT_URI.buildUpon()
        builder.appendPath("time")
        ContentUris.appendId(builder, currentTimeMillis)
        return Intent(Intent.ACTION_VIEW).setData(builder.build())
    }

    /**
     * Collects the instances between startMillis and endMillis that match the given selection, as
     * TimeSpecs in the provider's sort order. If the query fails or finds nothing, the result is
     * an empty list.
     */
    suspend fun loadEvents(
        startMillis: Long,
        endMillis: Long,
        selection: String,
    ): List<TimeSpec> {
        // The list is filled inside the cursor block and returned after queryInstances comes back,
        // because the block runs synchronously within queryCursor.
        val events = ArrayList<TimeSpec>()
        val timeZone: TimeZone = TimeZone.getDefault()
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = startMillis
        // This is the day number of startMillis in the default time zone; the sort order below
        // compares it with the provider's startDay and endDay columns.
        val julianDay: Int = CalendarUtils.toJulianDay(calendar)
        // Events starting or ending on the given day come first, then by start day,
        // with timed events before all-day ones.
        val sortOrder = String.format(
            Locale.ROOT,
            "startDay = %d DESC, endDay = %d DESC, startDay ASC, allDay ASC, begin ASC, " +
                " event_id ASC",
            julianDay,
            julianDay,
        )
        // The selection is passed through unchanged; appendCalendarFilter is the way to add the
        // excluded calendars to it.
        queryInstances(
            startMillis,
            endMillis,
            eventProjection,
            selection,
            sortOrder,
            { cursor ->
                val eventIdIndex: Int = cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID)
                // Column indexes are looked up once before the loop, since eventProjection fixes
                // the columns for every row.
                val titleIndex: Int = cursor.getColumnIndex(CalendarContract.Instances.TITLE)
                val beginIndex: Int = cursor.getColumnIndex(CalendarContract.Instances.BEGIN)
                val endIndex: Int = cursor.getColumnIndex(CalendarContract.Instances.END)
                val startDayIndex: Int = cursor.getColumnIndex(CalendarContract.Instances.START_DAY)
                val endDayIndex: Int = cursor.getColumnIndex(CalendarContract.Instances.END_DAY)
                val allDayIndex: Int = cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY)
                while (cursor.moveToNext()) {
                    // A null title becomes an empty string, so the blank check below drops it
                    // instead of storing null.
                    val title: String = cursor.getString(titleIndex).orEmpty()
                    val event: TimeSpec = TimeSpec(
                        cursor.getLong(eventIdIndex),
                        title,
                        cursor.getLong(beginIndex),
                        cursor.getLong(endIndex),
                        cursor.getInt(startDayIndex),
                        cursor.getInt(endDayIndex),
                        cursor.getInt(allDayIndex) != 0,
                        timeZone,
                    )
                    // Blank-titled instances are skipped. An instance equal to one already kept,
                    // by TimeSpec's equals, is also skipped. Each contains call scans the list
                    // built so far.
                    if (!events.contains(event) && !StringHelper.isBlank(title)) {
                        events.add(event)
                    }
                }
            },
        )
        return events
    }

    /**
     * The cursor is closed by use after the block returns, so the lint warning about unclosed
     * cursors does not apply. Selection arguments are always null, so the selection must be
     * complete literal SQL.
     */
    @SuppressLint("Recycle")
    fun queryCursor(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        sortOrder: String?,
        block: (Cursor) -> Unit,
    ) {
        val resolver: ContentResolver = context.contentResolver
        // A failed query yields no cursor, so the block is not run.
        try {
            // The query can also return null without throwing; the safe call below skips the block
            // in that case too.
            resolver.query(uri, projection, selection, null, sortOrder)
        } catch (e: SecurityException) {
            null
        } catch (e: SQLiteException) {
            null
        }?.use(block)
    }

    /**
     * The provider's Instances URI needs the range as two appended path segments, begin then end.
     * For example, 100 and 200 give .../instances/when/100/200. Only instances overlapping that
     * range are returned.
     */
    fun queryInstances(
        startMillis: Long,
        endMillis: Long,
        projection: Array<String>,
        selection: String?,
        sortOrder: String?,
        block: (Cursor) -> Unit,
    ) {
        val builder: Uri.Builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startMillis)
        ContentUris.appendId(builder, endMillis)
        queryCursor(builder.build(), projection, selection, sortOrder, block)
    }

    /**
     * Queues the dialog that explains the home screen events and sets up its buttons. The stored
     * flag is read with a default of false, so a user who has never chosen is treated as disabled.
     */
    fun showEnableDialog() {
        val requestedEnabled: Boolean = dependencies.preferences.getBoolean(
            "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED",
            false,
        )
        // The unlocked state from the event bus decides the primary button: toggle the flag, or
        // the purchase content.
        val isSystemEnabled: Boolean = dependencies.eventBus.getState().proUnlocked
        dependencies.dialogManager.enqueueNewDialog(false) { val builder = this
            builder.setTitle(R.string.pref_calendar_home_events)
            builder.message = builder.context.getString(
                R.string.concatenation_space,
                builder.context.getString(R.string.pref_calendar_home_events_explanation),
                builder.context.getString(R.string.pref_calendar_agenda_launch_tip_long),
            )
            // The toggle is always shown unchecked, whatever the stored flag is.
            builder.isChecked = false
            builder.showToggle = true
            // The dialog body inflates the preview layout and fills it with getPreviewEvents
            // through CalendarPreviewContent.
            val content = CalendarPreviewContent(this@CalendarEvents)
            builder.layoutRes = R.layout.dialog_content_at_a_glance_preview
            builder.contentCallback = content
            // With Pro the primary button toggles the stored preference; otherwise it is the
            // purchase helper's purchase button.
            if (isSystemEnabled) {
                builder.setMessageAndButtons(
                    if (requestedEnabled) {
                        R.string.button_keep_enabled
                    } else {
                        R.string.button_enable
                    },
                    primaryAction = ToggleAction(requestedEnabled, this@CalendarEvents),
                )
            } else {
                // The literal arguments are passed to applyContent as they stand; the primary
                // button then comes from that helper.
                DialogBuilder.Builder.applyContent(builder, dependencies.eventBus, false, false, 6)
            }
            // The secondary label follows the stored flag ("disable" when on, "keep disabled" when
            // off). DisableAction writes only when the flag was on.
            builder.setSecondaryButton(
                if (requestedEnabled) {
                    R.string.button_disable
                } else {
                    R.string.button_keep_disabled
                },
                DisableAction(requestedEnabled, this@CalendarEvents),
            )
        }
    }

    /**
     * Chooses between sending the user to system settings and showing a permission rationale. The
     * rationale dialog gets the updater and the current permission state, and is shown through the
     * dialog manager's showDialog.
     */
    fun requestReadAccess(updater: WeatherLocationUpdater?) {
        val canReadCalendar: Boolean = dependencies.permissionChecker.canReadCalendar
        // The settings dialog is used when the app-op is blocked, or when permission is missing
        // and no updater is given. With permission held and no updater, the rationale path is
        // still taken unless the op is blocked.
        if (calendarOpMode() == AppOpsManager.MODE_ERRORED ||
            (!canReadCalendar && updater == null)
        ) {
            dependencies.dialogManager.enqueueNewDialog(false, builder = OpenSettingsAction(this))
        } else {
            PermissionRationaleDialog(
                dependencies,
                this,
                updater,
                canReadCalendar,
                { dialog ->
                    dependencies.dialogManager.showDialog(dialog)
                },
            )
        }
    }

    /**
     * Shows the calendar-appointments rationale text, with an action that asks for READ_CALENDAR;
     * the third argument is null.
     */
    fun requestCalendarPermission() {
        val permissionChecker: PermissionChecker = dependencies.permissionChecker
        permissionChecker.showRationaleDialog(
            R.string.dialog_permission_required_calendar_appointments,
            PermissionAction(
                permissionChecker,
                "android.permission.READ_CALENDAR",
                null,
            ),
        )
    }

    /**
     * Adds a NOT IN clause for the excluded calendars. For example, "allDay = 0" with excluded ids
     * [3, 7] becomes "allDay = 0 AND calendar_id NOT IN (3,7)". An empty query gives the clause
     * alone, and with no exclusions the query is returned unchanged.
     */
    fun appendCalendarFilter(query: String): String {
        val excludedIds: List<Long> = excludedCalendarIds()
        if (excludedIds.isEmpty()) return query
        return buildString {
            if (query.isNotEmpty()) {
                append(query)
                append(" AND ")
            }

            append(CalendarContract.Instances.CALENDAR_ID)
            append(" NOT IN (")
            for ((i, id) in excludedIds.withIndex()) {
                if (i != 0) append(",")
                append(id)
            }
            append(")")
        }
    }

    /**
     * Parses the stored comma-separated id list. A null or empty value gives an empty list, "3,7"
     * gives [3, 7], and "3,x" or " 3" throws while parsing and so gives an empty list.
     */
    fun excludedCalendarIds(): List<Long> {
        return dependencies.preferences.getString("dralalio.launcher.key.CALENDAR_ID_FILTER", "")
            .takeUnless { it.isNullOrEmpty() }
            ?.let { filterString ->
                try {
                    filterString.split(",")
                        .map { it.toLong() }
                } catch (e: NumberFormatException) {
                    // A malformed filter excludes nothing.
                    emptyList()
                }
            }
            .orEmpty()
    }

    /**
     * Builds four fixed sample events around today, for the preview in the enable dialog. No
     * provider is queried, so the preview works without calendar access.
     */
    fun getPreviewEvents(): List<PreviewEvent> {
        val context: Context = dependencies.context
        val calendar: Calendar = Calendar.getInstance()
        val julianDay: Int = CalendarUtils.toJulianDay(calendar)
        val now: Long = calendar.timeInMillis

        val timeZone: TimeZone = TimeZone.getDefault()

        // Setting the hour and minute leaves the date at today, so this start is today at 22:30.
        calendar.set(Calendar.HOUR_OF_DAY, 22)
        calendar.set(Calendar.MINUTE, 30)
        val eventStartDay1: Long = calendar.timeInMillis

        // Hour 24 is out of range; the lenient Calendar rolls it to midnight of the next day when
        // the time is read, so this event runs from 22:30 to that midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 24)
        calendar.set(Calendar.MINUTE, 0)
        val eventEndDay1: Long = calendar.timeInMillis

        // The calendar now stands at tomorrow's midnight, so adding two days gives midnight three
        // days after today.
        calendar.add(Calendar.DAY_OF_YEAR, 2)
        val eventStartDay3: Int = CalendarUtils.toJulianDay(calendar)
        val eventStartDay3MillisStructured: Long = calendar.timeInMillis

        // Five more days gives eight days after today. The next two blocks set 10:00 and then
        // 10:15 on that date.
        calendar.add(Calendar.DAY_OF_YEAR, 5)
        val eventDay8: Int = CalendarUtils.toJulianDay(calendar)

        calendar.set(Calendar.HOUR_OF_DAY, 10)
        calendar.set(Calendar.MINUTE, 0)
        val eventDay8MillisStarted: Long = calendar.timeInMillis

        calendar.set(Calendar.HOUR_OF_DAY, 10)
        calendar.set(Calendar.MINUTE, 15)
        val eventDay8MillisEnded: Long = calendar.timeInMillis

        // The first sample uses the light tint and the other three use the mid tint;
        // CalendarPreviewContent colours each line with it.
        val lightTint: Int = ContextCompat.getColor(context, R.color.niagara_light_blue)
        val tint: Int = ContextCompat.getColor(context, R.color.niagara_mid_blue)

        val titleBirthday: String = context.getString(R.string.calendar_preview_event_birthday)
        val titleMovieNight: String = context.getString(R.string.calendar_preview_event_movie_night)
        val titleNiagaraTrip: String = context.getString(R.string.calendar_preview_event_niagara_trip)
        val titleNiagaraTripPickUp: String =
            context.getString(R.string.calendar_preview_event_niagara_trip_pick_up)

        // Ids run from 0 to 3. The all-day samples use the same millis for start and end, with
        // start and end day equal.
        return listOf(
            PreviewEvent(
                0,
                titleBirthday,
                now,
                now,
                julianDay,
                julianDay,
                allDay = true,
                location = "",
                tint = lightTint,
                timeZone = timeZone,
            ),
            PreviewEvent(
                1,
                titleMovieNight,
                eventStartDay1,
                eventEndDay1,
                julianDay,
                julianDay,
                allDay = false,
                location = "",
                tint = tint,
                timeZone = timeZone,
            ),
            PreviewEvent(
                2,
                titleNiagaraTrip,
                eventStartDay3MillisStructured,
                eventStartDay3MillisStructured,
                eventStartDay3,
                eventStartDay3,
                allDay = true,
                location = context.getString(R.string.calendar_preview_event_niagara_trip_location),
                tint = tint,
                timeZone = timeZone,
            ),
            PreviewEvent(
                3,
                titleNiagaraTripPickUp,
                eventDay8MillisStarted,
                eventDay8MillisEnded,
                eventDay8,
                eventDay8,
                allDay = false,
                location = "",
                tint = tint,
                timeZone = timeZone,
            ),
        )
    }

    /**
     * The three projections are shared column lists. eventProjection feeds loadEvents.
     * eventDetailsProjection repeats its seven columns in the same order and then adds calendar
     * id, location and display colour, so column indexes 0 to 6 match in both.
     */
    companion object {
        @JvmField
        val calendarProjection: Array<String> = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.ACCOUNT_NAME,
        )

        @JvmField
        val eventProjection: Array<String> = arrayOf(
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.START_DAY,
            CalendarContract.Instances.END_DAY,
            CalendarContract.Instances.ALL_DAY,
        )

        @JvmField
        val eventDetailsProjection: Array<String> = arrayOf(
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.START_DAY,
            CalendarContract.Instances.END_DAY,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.DISPLAY_COLOR,
        )
    }

    /** Calendar access is refused for good: the app's system settings are offered to allow it. */
    fun onPermissionDenied() {
        dependencies.dialogManager.enqueueNewDialog(false, builder = OpenSettingsAction(this))
    }

    /** The app-op mode of calendar reading for this app; MODE_ERRORED means it is blocked. */
    fun calendarOpMode(): Int {
        // Both branches return the op mode instead of throwing. API 29 and above use
        // unsafeCheckOpNoThrow, and older levels use the deprecated checkOpNoThrow, checked for
        // this process's uid and package.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return if (ApiLevels.isAtLeastApi29) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_READ_CALENDAR, Process.myUid(), context.packageName)
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_READ_CALENDAR, Process.myUid(), context.packageName)
        }
    }

    /** Stores whether the calendar events are shown on the home screen. */
    fun setEventsEnabled(enabled: Boolean) {
        // apply() writes asynchronously; the new value is readable from the same preferences
        // object straight away.
        dependencies.preferences.edit().putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", enabled).apply()
    }

    /**
     * Keeps or turns on the calendar events ("keep enabled" / "enable"); without calendar access it
     * asks for it (CalendarPermissionSync): granted, the events are turned on; refused, they are
     * turned on and it explains.
     */
    private class ToggleAction(private val wasEnabled: Boolean, private val events: CalendarEvents) : (DialogScope, View) -> Unit {
        override fun invoke(scope: DialogScope, v: View) {
            val permissionChecker = events.dependencies.permissionChecker
            if (!permissionChecker.canReadCalendar) {
                // The permission flow runs in the dialog host's coroutine scope. Permission is
                // read again after run() completes, so a grant made during that flow turns the
                // events on.
                scope.host.launch {
                    CalendarPermissionSync(events.dependencies, wasEnabled, events).run()
                    // Granted at this ask, the events are turned on as with access held.
                    if (!wasEnabled && permissionChecker.canReadCalendar) events.setEventsEnabled(true)
                }
            } else if (!wasEnabled) events.setEventsEnabled(true)
        }
    }

    /** Turns off or keeps off the calendar events ("disable" / "keep disabled"). */
    private class DisableAction(private val wasEnabled: Boolean, private val events: CalendarEvents) : (DialogScope, View) -> Unit {
        override fun invoke(scope: DialogScope, v: View) {
            // Writes only when the flag was on; "keep disabled" leaves the preferences untouched.
            if (wasEnabled) events.setEventsEnabled(false)
        }
    }

    /** Shows the preview events in the dialog's content: one line each, in the event's colour. */
    private class CalendarPreviewContent(private val events: CalendarEvents) : (DialogScope, View) -> Unit {
        override fun invoke(scope: DialogScope, content: View) {
            // The preview layout's root must be a ViewGroup or this cast throws. Clearing it first
            // means that running the callback again does not add duplicate lines.
            val container = content as ViewGroup
            container.removeAllViews()
            for (event in events.getPreviewEvents()) {
                // All-day events show only the date; timed events show the date and the time
                // range.
                val flags = if (event.allDay) DateUtils.FORMAT_SHOW_DATE else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
                // For the all-day samples, start equals end, so a single date is formatted instead
                // of a range.
                val time = DateUtils.formatDateRange(content.context, event.start, event.end, flags)
                val line = TextView(content.context)
                line.text = if (event.location.isEmpty()) "${event.label}  $time" else "${event.label}  $time  ${event.location}"
                line.setTextColor(event.tint)
                container.addView(line)
            }
        }
    }

    /** Tells that calendar access is blocked and offers the app's system settings to allow it. */
    private class OpenSettingsAction(private val events: CalendarEvents) : (DialogBuilder.Builder) -> Unit {
        override fun invoke(builder: DialogBuilder.Builder) {
            builder.setTitle(R.string.pref_calendar_home_events)
            builder.message = builder.context.getText(R.string.dialog_permission_required_calendar_appointments)
            // The primary button, labelled with pref_title, opens the app's settings page; the
            // secondary button cancels with no action.
            builder.setMessageAndButtons(R.string.pref_title, primaryAction = OpenAppSettings(events))
            builder.setSecondaryButton(R.string.button_cancel, null)
        }
    }

    /**
     * Opens this app's system details page, where calendar access can be allowed.
     */
    private class OpenAppSettings(private val events: CalendarEvents) : (DialogScope, View) -> Unit {
        override fun invoke(scope: DialogScope, v: View) {
            // A package: URI picks the app, and FLAG_ACTIVITY_NEW_TASK lets the dialog's context
            // start the activity even when that context is not an Activity.
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", events.context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            scope.context.startActivity(intent)
        }
    }
}
