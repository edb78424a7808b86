package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns at once when the widget manager is disabled, leaving widgets unchanged.
 */
suspend fun ItemCollector(widgetPicker: WidgetPickerSection, updateSelected: Boolean) {
    if (!widgetPicker.widgetManager.isAvailable()) {
        return
    }
    val widgets = ArrayList<ActivityTarget>(widgetPicker.getUserPackages())
    val currentWidgetInfo = widgetPicker.getCurrentWidgetInfo()
    if (currentWidgetInfo != null) {
        val host = currentWidgetInfo.host
        if (host != null) {
            // The current widget's host is added only if absent, so its widgets are never loaded
            // twice.
            if (!widgets.contains(host)) {
                widgets.add(host)
            }
        }
    }
    widgetPicker.widgets = withContext(Dispatchers.IO) {
        val widgetList = mutableListOf<WidgetPinData>()
        var i = 0
        widgets.forEach { userPackage ->
            val loadWidgets = widgetPicker.widgetManager.getWidgets(userPackage, false, i)
            i += loadWidgets.size
            widgetList.addAll(loadWidgets)
        }
        widgetList
    }
    if (updateSelected) {
        widgetPicker.updateSelectedItem()
    }
    widgetPicker.hideAppsItem()
}
