package app.launcher

import kotlinx.coroutines.CoroutineScope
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

/**
 * A load of a list, launched as a coroutine. Unless [immediate], the load is handed to [schedule]
 * to be started where the list's work runs; [load] reads the new list off the main thread, and
 * [publish] is told how it differs from the list this collector loaded before.
 */
abstract class ItemCollector(
    private val immediate: Boolean,
    private val schedule: (suspend CoroutineScope.() -> Unit) -> Unit,
    private val load: suspend () -> List<Any?>,
    private val publish: Update.() -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /** The list loaded last; empty before the first load. */
    private var lastList: List<Any?> = emptyList()

    /** A change of the loaded list: the list before and after, what entered and what left. */
    class Update(
        val oldList: List<Any?>,
        val newList: List<Any?>,
        val added: Collection<Any?>,
        val removed: Collection<Any?>,
    )

    override suspend fun invoke(scope: CoroutineScope) {
        if (immediate) collect() else schedule { collect() }
    }

    private suspend fun collect() {
        val newList = withContext(Dispatchers.Default) { load() }
        val oldList = lastList
        lastList = newList
        publish(Update(oldList, newList, newList.filterNot { it in oldList }, oldList.filterNot { it in newList }))
    }
}
