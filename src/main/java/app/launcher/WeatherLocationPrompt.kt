/*
 * Shows a queued weather-location dialog that always offers a fixed location and offers an
 * automatic one only when fine location permission is granted. The permission is checked on the
 * main dispatcher before the dialog is enqueued. The user's choice goes to LocationResultCallback,
 * which gets the same prefs and weak activity reference.
 */
package app.launcher

import kotlinx.coroutines.withContext

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers

/**
 * The prefs give the context, dialog manager and saved location state; the activity is held weakly
 * and handed to the callback unchanged.
 */
class WeatherLocationPrompt(
    private val host: WeatherPrefs,
    private val hostRef: WeakReference<HostActivity>,
) {

    suspend fun show() {
        // The automatic option is only offered when location access is already granted
        val hasFineLocation =
            withContext(Dispatchers.Main) {
                ContextCompat.checkSelfPermission(
                    host.context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
            }
        host.dialogManager.enqueueDialog<Boolean> {
            val builder = this
            builder.setTitle(R.string.dialog_weather_location_title)
            DialogSheet.DialogSheetBuilder.`addMessageResWithDefaults$default`(builder, R.string.weather_location_notice, false, 2, null)
            if (hasFineLocation) {
                // The automatic option carries true and the fixed option carries false, matching
                // the dialog's Boolean result type.
                DialogSheet.DialogSheetBuilder.`addRadioSelection$default`(
                    builder, true, R.string.weather_location_automatic, null,
                    R.string.weather_location_automatic_summary, null, null, null, false, 4 or 16, null,
                )
            }
            DialogSheet.DialogSheetBuilder.`addRadioSelection$default`(
                builder, false, R.string.weather_location_fixed, null, 0, null, null, null, false, 4 or 8 or 16, null,
            )
            // Without a saved location no option is preselected; otherwise the stored dynamic flag
            // chooses between automatic and fixed.
            if (host.savedLocation != null) {
                builder.updateSelection(host.isDynamicLocation)
            }
            DialogSheet.DialogSheetBuilder.`setSelectionListener$default`(builder, true, false,
                LocationResultCallback(host, hostRef), 3, null)
        }
    }
}
