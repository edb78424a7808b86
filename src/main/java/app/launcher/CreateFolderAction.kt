package app.launcher

import kotlinx.coroutines.launch

/** Creates a folder for the selection list, as its "create folder" row does once unlocked. */
class CreateFolderAction(private val adapter: AppSelectionAdapter) : () -> Unit {
    override fun invoke() {
        adapter.scope.launch(block = CreateFolderTask(adapter, null))
    }
}
