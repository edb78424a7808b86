package app.launcher

import dralalio.launcher.model.PermissionState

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
