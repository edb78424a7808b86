package app.launcher

import android.view.View

/**
 * The lock screen dialog's "I understand" button: while the accessibility service is still off,
 * the system's accessibility settings are opened so the user can turn it on; once it is on, the
 * lock screen action is turned on.
 */
class UnderstandCallback(private val repository: SettingsRepository) : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, view: View) {
        if (!repository.isAccessibilityServiceEnabled()) {
            OpenAccessibilitySettings(repository).invoke(dialog, view)
        } else {
            // The service is on, so the action is too; the Features switch follows the setting,
            // which it reads from the repository.
            repository.lockScreenActionEnabled = true
            repository.prefs.edit().putBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", true).apply()
        }
    }
}
