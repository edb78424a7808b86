/*
 * Loads the adapter's selection state through its owner's manager.
 */
package app.launcher

internal suspend fun AppSelectionAdapter.SuspendStep() {
    owner.manager.loadSafely(
        selectionState
    )
}
