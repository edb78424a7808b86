/*
 * When enabled and a profile is set, runs that profile's components by uuid; otherwise shows the
 * profile list.
 */
package app.launcher

import dralalio.launcher.ui.HomeActivity

class ShortcutSyncJob(private val enabled: Boolean, private val config: Profile?, private val helper: AutomationController, private val activity: HomeActivity) {
    suspend fun run() {
        val target = config
        if (!enabled || target == null) {
            helper.showProfiles(activity, enabled)
        } else {
            helper.runProfile(target.uuid, target.components)
        }
    }
}
