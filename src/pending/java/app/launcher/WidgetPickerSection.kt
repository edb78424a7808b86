package app.launcher

import android.appwidget.AppWidgetProviderInfo

import androidx.core.content.ContextCompat

import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.widget.LauncherAppWidgetHost
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.launch

abstract class WidgetPickerSection(
    viewModel: ActionScope,
    feed: Feed,
    val host: WidgetPreviewSize,
    enabled: Boolean = true,
    visible: Boolean = true,
    limit: Int = 3,
) : AppSelectionAdapter(viewModel, feed, enabled, visible, limit, true), LauncherAppWidgetHost.ProvidersListener {

    companion object {
        const val SELECT_WIDGET_LIMIT = 8
    }

    private var selected: DataItem? = null
    private val noWidgetItem = LauncherAction(viewModel, R.string.no_widget, icon = R.drawable.ic_block_white_24dp,
        onClick = NoWidgetAction, iconSize = 22)
    private val selectWidgetHeader = SectionHeader(
        ContextCompat.getDrawable(appContext, R.drawable.ic_widget_small_24dp),
        viewModel.context.getString(R.string.app_options_select_widget),
    )
    private val selectWidgetItem = DrawableSlot(viewModel, R.string.app_options_select_widget, icon = R.drawable.ic_widget_24dp,
        onClick = ViewActionHandler(viewModel, this), header = advancedHeader)
    private val moreWidgetsItem = DrawableSlot(viewModel, R.string.app_options_select_more_widgets, icon = R.drawable.ic_expand_more_24dp,
        onClick = ViewActionHandler(viewModel, this), header = selectWidgetHeader, iconSize = 28)
    private val widgetManager = viewModel.widgetManager
    private val sectionState = ResultCallback(true, 0)
    private var widgets : List<WidgetPinData> = listOf()

    private fun getCurrentWidgetInfo() = host.getWidgetInfo()
    open fun getWidgets() : List<AppEntry> = listOf()

    override fun addExtraItems(list: ItemListBuilder, loadList: List<DataItem>) {
        // Counts the listed widget rows; the "no widget" row is not counted
        var count = 0
        if (!widgetManager.isAvailable())
            return
        val selected = selected
        // With no pinned widgets and nothing bound, the picker rows are skipped and
        // addTrailingItems adds the single select-widget entry instead.
        if (widgets.isEmpty() && selected == noWidgetItem)
            return

        appendItem(list, noWidgetItem, insets = 5, header = selectWidgetHeader, callback = sectionState, selected = noWidgetItem == selected)

        // The current widget is listed first and marked selected, and the loop below skips it so
        // it is not listed twice.
        if (selected != null && selected != noWidgetItem) {
            appendItem(list, selected, insets = 3, header = selectWidgetHeader, callback = sectionState, selected = true)
            count++
        }
        for (widget in widgets) {
            if (widget != selected) {
                appendItem(list, widget, insets = 3, header = selectWidgetHeader, callback = sectionState, selected = false)
                count++
            }
            // The cap is checked after each widget, so at most SELECT_WIDGET_LIMIT widget rows are
            // listed, the selected one included; the "no widget" row is extra.
            if (count >= SELECT_WIDGET_LIMIT) break
        }
        list.add(moreWidgetsItem)
    }

    override fun addTrailingItems(list: MutableList<HomeItem>) {
        if (widgets.isEmpty() && selected == noWidgetItem)
            list.add(0, selectWidgetItem)
    }

    open fun accept(widget: AppWidgetProviderInfo) = true

    override fun onResult(item: DataItem, longClick: Boolean, state: ResultCallback) {
        super.onResult(item, longClick, state)
        // Only results from this section's own callback are handled here; other items were already
        // dealt with by the superclass.
        if (state == sectionState) {
            if (item == noWidgetItem)
                // Choosing "no widget" clears the host by setting its token to this section's key
                // instead of binding anything.
                getCurrentWidgetInfo()?.widgetToken = sectionKey
            else if (item is WidgetPinData) {
                // Binding only starts when the tapped widget differs from the one already shown,
                // so tapping the current widget does nothing.
                if (getCurrentWidgetInfo()?.resizeHelper != item.dragHelper) {
                    viewScope.launch {
                        val newWidgetHelper = widgetManager.bindWidget(item, host)
                        Logger.info("new widget: $newWidgetHelper")
                    }
                }
            } else throw SwitchCaseException(item.descriptor.type)
        }
    }


    override fun onUnbind() {
        super.onUnbind()
        widgetManager.appWidgetHost.listeners.remove(this)
    }

    override fun onBind() {
        super.onBind()
        // The listener is added on bind and removed on unbind, so provider changes reach this
        // section only while it is bound.
        widgetManager.appWidgetHost.listeners.add(this)
        viewScope.launch(block = WidgetCollector(true))
    }

    override fun onChanged() {
        viewScope.launch(block = WidgetCollector(false))
    }

    fun updateSelectedItem() {
        val currentInfo = getCurrentWidgetInfo()
        selected = widgets.find {
            currentInfo?.resizeHelper == it.dragHelper
        }
        // When no pinned widget matches the host's current helper, "no widget" counts as selected,
        // so selected is never null after this.
        if (selected == null) {
            selected = noWidgetItem
        }
    }

    override fun onUpdate(
        feed: Feed, oldList: List<DataItem>, newList: List<DataItem>,
        added: Collection<DataItem>, removed: Collection<DataItem>, first: Boolean,
    ) {
        // An update from the host only refreshes the selection; updates from other feeds go to the
        // superclass.
        if (feed == host) {
            updateSelectedItem()
            hideAppsItem()
        }
        else super.onUpdate(feed, oldList, newList, added, removed, first)
    }

    private inner class WidgetCollector(private val initial: Boolean) : ItemCollector(false, {
        viewScope.launch(it)
        waitLoading(if(initial) AppLoading.INITIAL else AppLoading.CHANGE)
    }, {
        // The pinned widget list is refreshed before getWidgets builds the rows, so the selection
        // lookup sees current data.
        widgets = widgetManager.loadPinnedWidgets({ pw ->  accept(pw) }, listOf())
        return@ItemCollector getWidgets()
    }, {
        onUpdate(
            this@WidgetPickerSection,
            oldList,
            newList,
            added,
            removed,
            initial
        )
    })

}
