/*
 * Reads the calendar-read permission state from the host's checker and, unless it is granted, has
 * the repository request it.
 */
package app.launcher

import android.Manifest.permission.READ_CALENDAR
import dralalio.launcher.model.PermissionState

internal suspend fun CalendarEventsReceiver.checkCalendarPermission() {
    val state = host.permissionChecker.requestPermissionState(READ_CALENDAR)
    if (state != PermissionState.GRANTED) calendarRepository.requestCalendarPermission()
}
