package app.launcher

import android.view.View

/**
 * The lock screen dialog's "I understand" button: while the accessibility service is still off,
 * the system's accessibility settings are opened so the user can turn it on.
 */
class UnderstandCallback(private val repository: SettingsRepository) : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, view: View) {
        if (!repository.isAccessibilityServiceEnabled()) {
            OpenAccessibilitySettings(repository).invoke(dialog, view)
        }
    }
}
