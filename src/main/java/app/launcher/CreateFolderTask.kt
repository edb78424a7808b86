package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Run from the list's "create folder" row: a new empty folder is stored, selected into the header
 * being edited, and the rows are built again so it shows under the current selection.
 */
class CreateFolderTask(
    private val adapter: AppSelectionAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folder = adapter.scope.shortcutsManager.createNewShortcut(null)
        adapter.setItemSelected(folder, true, adapter.selectionGroup)
        adapter.refresh()
    }
}
