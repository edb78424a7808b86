package app.launcher

import android.view.View

/**
 * The survey's confirm button: it marks the answer as confirmed, so the selection handler, which
 * shares [confirmed], saves the picked apps when the sheet closes.
 */
class SettingsSaver(private val confirmed: TemperatureHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        confirmed.enabled = true
    }
}
