package app.launcher

import dralalio.launcher.model.PermissionState

private suspend fun CalendarTileAdapter.refreshCalendarPermission() {
    // Only GRANTED and DENIED are handled; any other state does nothing.
    when (state.isCompactMode.requestPermissionState("android.permission.READ_CALENDAR")) {
        PermissionState.GRANTED -> {
            state.calendarData.showCalendar()
        }
        PermissionState.DENIED -> {
            state.permissionDeniedHandler.handle()
        }
    }
}
