package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Picks the widget of the app chosen in the widget picker and opens its preview: the widget is
 * looked up off the main thread, remembered as the host's selected widget, then opened. Nothing
 * happens while no app is chosen or the chosen app has no widget.
 */
class ResumeAction(
    private val viewModel: ActionScope,
    private val host: Host,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val item = host.selectedItems.firstOrNull() ?: return
        val widget = withContext(Dispatchers.IO) { viewModel.widgetManager.getWidgetSize(item) } ?: return
        host.selectedWidget = widget
        WidgetPreviewItem.open(viewModel, widget, false)
    }
}
