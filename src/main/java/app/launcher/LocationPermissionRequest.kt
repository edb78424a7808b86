/*
 * Reads the location permission state and reacts either by queueing a LoadingLocationAction dialog
 * or by showing a location-weather rationale dialog; every other state does nothing.
 */
package app.launcher

import dralalio.launcher.R
import dralalio.launcher.model.PermissionState
import java.lang.ref.WeakReference

class LocationPermissionRequest(private val presenter: WeatherPrefs, private val fragmentRef: WeakReference<HostActivity>, private val forceShow: Boolean) {
    suspend operator fun invoke() {
        val api = presenter.apiClient
        val state = api.requestPermissionState(api.locationPermission)
        // Only the first and third permission states lead to an action
        when (state.ordinal) {
            0 -> {
                presenter.dialogManager.enqueueNewDialog(builder = LoadingLocationAction(presenter, fragmentRef, forceShow) as DialogBuilder.Builder.() -> Unit)
            }
            2 -> {
                // onGrant reads the permission state again and returns true for any state except
                // DENIED_FOREVER.
                presenter.apiClient.showRationaleDialog(R.string.dialog_permission_required_location_weather, onGrant = {
                    val api = presenter.apiClient
                    api.requestPermissionState(api.locationPermission) != PermissionState.DENIED_FOREVER
                })
            }
        }
    }
}
