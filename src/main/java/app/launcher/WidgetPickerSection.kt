package app.launcher

import android.appwidget.AppWidgetProviderInfo

import androidx.core.content.ContextCompat

import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.widget.LauncherAppWidgetHost
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.launch
import android.content.Context
import android.os.Bundle
import android.view.View
import android.graphics.drawable.Drawable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.EmptyCoroutineContext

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
    val widgetManager = viewModel.widgetManager
    private val sectionState = ResultCallback(true, 0)
    /** Read from Java as getPinnedWidgets(); getWidgets() is the rows' hook below. */
    @get:JvmName("getPinnedWidgets")
    @set:JvmName("setPinnedWidgets")
    var widgets : List<WidgetPinData> = listOf()

    fun getCurrentWidgetInfo() = host.getWidgetInfo()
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

    override fun onResult(item: DataItem, longClick: Boolean, state: SelectionGroup) {
        super.onResult(item, longClick, state)
        // Only results from this section's own callback are handled here; other items were already
        // dealt with by the superclass.
        if (state == sectionState) {
            if (item == noWidgetItem)
                // Choosing "no widget" clears the host by setting its token to this section's key
                // instead of binding anything.
                host.setWidget(null)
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

    fun onUpdate(
        feed: Feed, oldList: List<DataItem>, newList: List<DataItem>,
        added: Collection<DataItem>, removed: Collection<DataItem>, first: Boolean,
    ) {
        // An update from the host only refreshes the selection; updates from other feeds go to the
        // superclass.
        if (feed == host) {
            updateSelectedItem()
            hideAppsItem()
        }
        else super.onHeaderChanged(feed, oldList, newList, added, removed, first)
    }

    private inner class WidgetCollector(private val initial: Boolean) : ItemCollector(false, {
        viewScope.launch(it)
        waitLoading(if(initial) AppLoading.INITIAL else AppLoading.CHANGE)
    }, {
        // The pinned widget list is refreshed before getWidgets builds the rows, so the selection
        // lookup sees current data.
        widgets = widgetManager.loadPinnedWidgets({ pw ->  accept(pw) }, listOf())
        getWidgets()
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


    // ---- Added (h2): the members this section's rows and loading use ----

    /** The context the section's art is loaded with. */
    private val appContext: Context
        get() = context

    /** Where the section's work on the main thread is launched. */
    private val viewScope: CoroutineScope
        get() = uiScope()

    /** The "no widget" row has no action of its own: choosing it is handled in [onResult]. */
    @Suppress("PropertyName")
    private val NoWidgetAction: ClickListener<LauncherAction, View, HomeItem, Bundle, Unit>?
        get() = null

    /** The selection group of this section's rows; [single] lets only one row be checked. */
    @Suppress("FunctionName")
    private fun ResultCallback(single: Boolean, id: Int): SelectionGroup = SelectionGroup(single, id)

    /** An action row titled [titleRes] with the icon [icon] ([iconSize] dp). */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    private fun LauncherAction(
        scope: ActionScope,
        titleRes: Int,
        icon: Int,
        onClick: ClickListener<LauncherAction, View, HomeItem, Bundle, Unit>?,
        iconSize: Int
    ): LauncherAction = app.launcher.LauncherAction(scope, titleRes, null, icon, null, onClick, 0, false, false, 0x14)

    /** A row titled [titleRes] with the icon [icon] under [header]; a tap runs [onClick]. */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    private fun DrawableSlot(
        scope: ActionScope,
        titleRes: Int,
        icon: Int,
        onClick: (Any?, Any?, Any?, Any?) -> Any?,
        header: SortCategory,
        iconSize: Int = 24
    ): DrawableSlot = app.launcher.DrawableSlot(
        scope, titleRes, null, icon, null,
        ClickListener<Any?, Any?, Any?, Any?, Any?> { a, b, c, d -> onClick(a, b, c, d) },
        header, 0, 0x14
    )

    /** The kind of an item, as a switch over items names it. */
    private val DataItem.descriptor: ItemKey
        get() = itemKey

    private val ItemKey.type: Int
        get() = kind

    /** The apps whose widgets the section lists: those of its feed, each once. */
    fun getUserPackages(): List<ActivityTarget> = header.items.map { it.host }.distinct()

    /** Shows the rows again, for the widgets and selection just loaded. */
    fun hideAppsItem() {
        refresh()
    }

    /** The section's feed changes reach [onUpdate]. */
    override fun onHeaderChanged(
        changedHeader: ShortcutsHeader,
        retainedItems: List<DataItem>,
        retainedTables: List<DataItem>,
        insertedTables: Collection<DataItem>,
        removedTables: Collection<DataItem>,
        isUpdate: Boolean
    ) {
        onUpdate(changedHeader, retainedItems, retainedTables, insertedTables, removedTables, isUpdate)
    }

    /** A load of the section's own widget list (from [WidgetCollector]): the rows are built again. */
    @Suppress("UNUSED_PARAMETER")
    fun onUpdate(
        section: WidgetPickerSection, oldList: List<*>, newList: List<*>,
        added: Collection<*>, removed: Collection<*>, first: Boolean,
    ) {
        loadingReason = null
        refresh()
    }

    /** Why the section waits for its widgets to load, while a load is under way; else null. */
    var loadingReason: AppLoading? = null
        private set

    /** Marks the section as waiting for its widgets to load, for [reason]. */
    private fun waitLoading(reason: AppLoading) {
        loadingReason = reason
    }

    /** Starts [block] where the section's work on the main thread runs. */
    private fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
        launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

    // ---- Added (u7): what a page built on this section (FavoritesStep) overrides or sets ----

    /** Set once the page's choice was confirmed with its button. */
    @JvmField
    var completed: Boolean = false

    /** The rows listed above the choice; by default the adapter's own header rows. */
    open fun getExtraItems(): List<HomeItem> = super.headerItems

    override val headerItems: List<HomeItem>
        get() = getExtraItems()

    /** The page's button was tapped: the choice is confirmed and the page left. */
    open fun onFabClick(fab: FloatingActionButton) {
        completed = true
        super.onFabClicked(fab)
    }

    override fun onFabClicked(button: FloatingActionButton) {
        onFabClick(button)
    }

    /** A tap on the home's button reaches the page shown here; it confirms the choice. */
    override fun bindFab(fab: FloatingActionButton?) {
        if (fab != null) onFabClicked(fab)
    }

    /** The home's button shows the page's done icon. */
    override fun getIcon(): Drawable? = fabIcon()

    /** The line the page shows about its choice: by default its title, the count of chosen apps. */
    open fun getSummary(): LabelItem? = LabelItem(dialogData.title, false, 1)

    /** The page's label is its summary. */
    override fun getBadge(): LabelItem? = getSummary()

    /**
     * Leaves the page for the one it was opened over, when it may be left; true when it was.
     * A back press asks this, so a page that must be finished another way overrides it.
     */
    open fun canProceed(): Boolean = super.handleBack()

    override fun handleBack(): Boolean = canProceed()

    /** Leaving the page keeps the choice: the rows are dropped and the selection saved to the feed. */
    override fun detach() {
        onReset()
        super.detach()
    }
}
