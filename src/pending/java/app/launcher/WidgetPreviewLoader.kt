package app.launcher

import kotlinx.coroutines.withContext

import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers

/**
 * Requests a widget, loads its preview off the main thread and opens it.
 * Errors while requesting show a generic error message. The loaded preview
 * is stored as the host's selected widget (null if nothing was loaded).
 */
internal suspend fun ActionScope.loadWidget(host: WidgetOptions) {
    // Any exception from notifying the shortcut listener ends the load here, so no preview is
    // loaded and selectedWidget keeps its previous value.
    val request = try {
        repository.dispatcher
            .notifyShortcutListener(RequestLoader(repository))
    } catch (e: Exception) {
        ErrorReporter.report(
            host.context,
            R.string.error_unknown,
            host.context,
            0,
            e,
            null
        )
        return
    }

    // Loading runs on the IO dispatcher; the function resumes here only after it finishes, and a
    // null result skips registering the listener and opening the preview.
    val newId: WidgetPreviewSize? = withContext(Dispatchers.IO) {
        host.instanceCounter().loadSafely(request)
    }

    if (newId != null) {
        // Wait until the selected widget receives its new item, then hand
        // the request to the selection state once.
        host.instanceCounter().snapshot.add(object : ChangeListener {
            override fun onUpdate(
                milestone: Feed,
                source: DataItem?,
                newItem: DataItem?
            ) {
                if (milestone == host.selectedWidget
                    && newItem != null) {
                    // The listener removes itself before passing the request on, so onResult runs
                    // at most once even if further updates arrive.
                    host.instanceCounter().snapshot.remove(this)
                    host.selectionState.onResult(request)
                }
            }

            override fun onBatchChanged(
                milestone: Feed,
                added: List<DataItem>,
                removed: List<DataItem>,
                beforeState: Collection<DataItem>,
                afterState: Collection<DataItem>,
                wasAddedOnly: Boolean
            ) {
            }

            override fun onItemsRemoved(
                added: List<DataItem>,
                removed: List<DataItem>,
                afterState: List<DataItem>
            ) {
            }
        })

        WidgetPreviewItem.open(this, newId)
    }
    // Assigned even when newId is null, which clears the previous selection.
    host.selectedWidget = newId
}
