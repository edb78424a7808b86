/*
 * Checks the calendar read permission and reacts to its state. On a one-time denial it stores
 * settings, sets an onboarding flag and asks again. On a permanent denial it notifies the event
 * holder and asks again. A grant needs nothing.
 */
package app.launcher

import android.Manifest
import dralalio.launcher.model.PermissionState
import org.koin.core.component.get

class CalendarPermissionSync(
    private val appContext: ItemComponent,
    private val enabled: Boolean,
    private val events: CalendarEvents,
) {
    suspend fun run() {
        val permission = Manifest.permission.READ_CALENDAR
        // Both denial branches end by showing the rationale dialog, so every call to run that sees
        // a denial asks again.
        when (appContext.permissionChecker.requestPermissionState(permission)) {
            PermissionState.DENIED_ONCE -> {
                // The preference is written only when the enabled argument is false.
                if (!enabled) {
                    events.dependencies.preferences.putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true)
                }
                events.dependencies.get<OnboardingManager>().setFlag(1L, true)
                appContext.requestCalendarPermission()
            }

            PermissionState.DENIED_FOREVER -> {
                // A permanent denial leaves the preferences and the onboarding flag unchanged.
                events.onPermissionDenied()
                appContext.requestCalendarPermission()
            }

            PermissionState.GRANTED -> Unit
        }
    }
}

/** Asks for calendar read access, explaining first why it is needed. */
internal fun ItemComponent.requestCalendarPermission() {
    permissionChecker.showRationaleDialog(
        dralalio.launcher.R.string.dialog_permission_required_calendar_appointments,
        PermissionAction(permissionChecker, Manifest.permission.READ_CALENDAR, null),
    )
}

/** Stores the boolean under the key. */
private fun android.content.SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}
