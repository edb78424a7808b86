package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import dralalio.launcher.R

/**
 * The lock screen dialog's setting switch: the accessibility service can only be turned on by the
 * user, so the switch opens the system's accessibility settings.
 */
class OpenAccessibilitySettings(private val repository: SettingsRepository) : (Any?, View) -> Unit {
    override fun invoke(dialog: Any?, view: View) {
        val context = repository.context
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show(context, R.string.error_app_not_available)
        }
    }
}
