package app.launcher

import android.view.View
import androidx.core.content.edit
import dralalio.launcher.util.SwitchCaseException
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Click on a row of the weather settings: setting 0 asks where the weather is for, setting 1
 * switches between metric and imperial units.
 */
class WeatherSettingClickListener(private val settings: WeatherPrefs, private val setting: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (setting) {
            0 -> {
                // The prompt needs the activity the row is shown in.
                val activity = v.context as? HostActivity ?: return
                activity.launch { WeatherLocationPrompt(settings, WeakReference(activity)).show() }
            }
            1 -> settings.prefs.edit { putBoolean("dralalio.launcher.key.USE_METRIC_UNITS", !settings.usesMetricUnits) }
            else -> throw SwitchCaseException(setting)
        }
    }
}
