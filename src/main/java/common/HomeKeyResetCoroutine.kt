package common

import app.launcher.HomeKeyTracker
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs when the launcher returns home after a while away from the search or all-apps page: the
 * search text left in the search bar is cleared, so the next visit starts empty.
 */
class HomeKeyResetCoroutine(
    private val tracker: HomeKeyTracker,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val toolbarText = tracker.activity.searchBar.toolbarText
        if (!toolbarText.text.isNullOrEmpty()) {
            toolbarText.setText("")
        }
    }
}
