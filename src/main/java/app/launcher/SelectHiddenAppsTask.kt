package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Run from the list's "select hidden apps" row: the hidden apps are listed from now on, so they
 * can be chosen too, and the rows are built again.
 */
class SelectHiddenAppsTask(
    private val adapter: AppSelectionAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.showHiddenApps = true
        adapter.refresh()
    }
}
