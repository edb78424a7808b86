package app.launcher

import android.Manifest
import dralalio.launcher.model.PermissionState

class CalendarPermissionRequest(private val host: ItemComponent, private val calendarSync: CalendarEvents) {
    suspend fun run() {
        val permissionChecker = host.permissionChecker

        // Granting means a request is still in progress, so nothing is done yet.
        when (permissionChecker.permissions.requestPermissionState(Manifest.permission.READ_CALENDAR)) {
            // On grant the preference is stored and calendar sync started before the host is
            // notified.
            PermissionState.Granted -> {
                host.permissionChecker.prefs.save(2L, true)
                host.permissionChecker.calendarSync.start()
                host.requestCalendarPermission()
            }
            PermissionState.Denied -> {
                // On denial the sync component asks again, then the host is notified.
                calendarSync.requestCalendarPermission()
                host.requestCalendarPermission()
            }
            PermissionState.Granting -> Unit
        }
    }
}
