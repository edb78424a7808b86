package app.launcher

import dralalio.launcher.model.PermissionState
import org.koin.core.component.get

private suspend fun CalendarTileAdapter.refreshCalendarPermission() {
    // Only GRANTED and DENIED are handled; any other state does nothing.
    when (state.permissionChecker.requestPermissionState("android.permission.READ_CALENDAR")) {
        PermissionState.GRANTED -> {
            calendarData.showCalendar()
        }
        PermissionState.DENIED_ONCE -> {
            state.permissionDeniedHandler.handle()
        }
        else -> Unit
    }
}

/** What handles a calendar permission the user refused: the calendar's own dialog, which offers the app's settings. */
private val ActionScope.permissionDeniedHandler: CalendarEvents
    get() = get()

private fun CalendarEvents.handle() = onPermissionDenied()
