package app.launcher

import androidx.core.content.edit
import java.lang.ref.WeakReference

/**
 * Takes the choice of the weather location dialog: the automatic option stores the dynamic
 * location and looks the device's location up, the fixed option opens the fixed-place dialog
 * (its OK turns the dynamic location off, its other button asks for a place).
 */
class LocationResultCallback(
    private val host: WeatherPrefs,
    private val hostRef: WeakReference<HostActivity>,
) : (Collection<Boolean>) -> Unit {

    override fun invoke(selection: Collection<Boolean>) {
        // An empty selection leaves the settings as they are.
        val automatic = selection.firstOrNull() ?: return
        if (automatic) {
            host.prefs.edit { putBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", true) }
        }
        // RetryDialogListener takes the answer: the device's place, or the fixed-place dialog.
        RetryDialogListener(host, hostRef).invoke(automatic)
    }
}
