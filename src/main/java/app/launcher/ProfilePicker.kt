package app.launcher

import android.content.pm.PackageManager
import dralalio.launcher.R
import kotlinx.coroutines.launch

/**
 * Offers each automation app's profile after the panel, one dialog an app: its label, and a run
 * button that runs the app's launchable components as a profile.
 */
class ProfilePicker(val host: ActionScope, val taskerOnly: Boolean, val profiles: List<AutomationController.AppTarget>) {
    init {
        val packageManager = host.context.packageManager
        for (profile in profiles) {
            val label = try {
                packageManager.getApplicationLabel(packageManager.getApplicationInfo(profile.packageName, 0)).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                profile.packageName
            }
            host.show { builder ->
                builder.title = label
                builder.setPositiveButton(R.string.button_run_profile) { _, _ ->
                    (host as ItemComponent).launch { host.themeManager.runProfile(label, profile.components) }
                }
            }
        }
    }
}
