/*
 * Requests READ_CALENDAR and acts on the outcome. On grant, it saves true under key 2L and starts
 * the checker's calendar sync. After a first denial, it asks again through calendarSync. Both
 * branches then call host.requestCalendarPermission.
 */
package app.launcher

import android.Manifest
import dralalio.launcher.model.PermissionState

class CalendarPermissionRequest(private val host: ItemComponent, private val calendarSync: CalendarEvents) {
    suspend fun run() {
        val permissionChecker = host.permissionChecker

        when (permissionChecker.requestPermissionState(Manifest.permission.READ_CALENDAR)) {
            PermissionState.GRANTED -> {
                host.permissionChecker.prefs.save(2L, true)
                host.permissionChecker.calendarSync.start()
                host.requestCalendarPermission()
            }
            PermissionState.DENIED_ONCE -> {
                calendarSync.requestCalendarPermission()
                host.requestCalendarPermission()
            }
            else -> Unit
        }
    }
}
