package common

import dralalio.launcher.model.HomeAction
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs the home commands sent through the home activity controller while the activity lives: a
 * RECREATE_HOME_ACTIVITY command recreates the activity.
 */
class HomeEventRunner(
    private val activity: HomeActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends for the activity's lifetime; the lifecycle scope cancels it.
        activity.launcherViewModel.homeActivityController.homeCommands.collect { action ->
            when (action) {
                HomeAction.RECREATE_HOME_ACTIVITY -> activity.recreate()
            }
        }
    }
}
