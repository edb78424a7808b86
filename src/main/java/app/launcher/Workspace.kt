package app.launcher

import dralalio.launcher.ui.HomeActivity

/**
 * The home activity's hold on the launcher's shared home state: the preference set that carries
 * the large button's state, the search label and the theme colours the activity applies.
 */
class Workspace(
    @JvmField val home: ActionScope,
    @JvmField val activity: HomeActivity,
) {
    @JvmField
    val workspace: PreferenceSet = home.historyRepository
}
