package app.launcher

import dralalio.launcher.widget.WidgetManager

/**
 * Posted by a widget holder when a bound widget's provider no longer exists (its app was removed
 * or disabled): the widget can't show anything, so its item is dropped.
 */
class MissingProviderTask(
    private val widgetManager: WidgetManager,
    private val item: WidgetResizeItem
) : Runnable {
    override fun run() {
        widgetManager.removeInvalidWidget(item)
    }
}
