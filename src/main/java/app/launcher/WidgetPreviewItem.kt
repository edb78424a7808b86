package app.launcher

import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.widget.LauncherAppWidgetHost
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The rows of a page and its scroller sections, built one row at a time. */
private typealias ButtonParams = ItemListBuilder

/**
 * Derives the fast scroller's sections from the builder's layoutInfo(), read by buildItems once
 * all rows have been added.
 */
private val ItemListBuilder.sections: List<ScrollIndex.Section>
    get() = layoutInfo()

/**
 * Pages are only created through open(), which checks the widget manager first; as a providers
 * listener, the page is registered with the app widget host only between onAttached and detach.
 */
class WidgetPreviewItem private constructor(
    viewModel: ActionScope,
    val target: WidgetPreviewSize,
    parentPage: LauncherEnvironment,
    fromSettings: Boolean,
) : BaseHomeItem(viewModel, ItemType.WIDGET_PREVIEW, null, false, null, 28),
        LauncherAppWidgetHost.ProvidersListener {

    val parentPage = parentPage

    val fromSettings = fromSettings

    // Add/replace wording only applies to the custom widget from the preferences
    val labelResId: Int = when {
        // A target other than the tree's boundary node gets the generic select wording; for the
        // boundary node, a removable target reads as replace and any other as add.
        target != viewModel.tree.boundaryNode -> R.string.app_options_select_widget
        target.isRemovable() -> R.string.pref_custom_widget_replace
        else -> R.string.pref_custom_widget_add
    }

    private val actionItem =
            LabelItem(context.getText(labelResId), false, 1)

    val widgetManager: WidgetManager = viewModel.widgetManager

    init {
        context.packageManager
    }

    var widgetGroups: List<WidgetGroup> = emptyList()

    // Package whose widget previews are listed below its group
    var itemKey: ActivityTarget? = null

    // Any provider change reported by the app widget host regroups the widgets and rebuilds every
    // row.
    override fun onChanged() = loadWidgets()

    // Groups the available widgets by package, sorted when there is more than one group
    inner class GroupWidgetsTask {

        private val widgetInfo = WidgetGroupComparator()

        operator fun invoke(): List<WidgetGroup> {
            val widgets = widgetManager.getWidgets(null, true, 0)
            // Buckets widgets by host in a LinkedHashMap, so groups keep first-seen order unless
            // they are sorted below.
            val data = LinkedHashMap<ActivityTarget, MutableList<WidgetPinData>>()
            for (widget in widgets) {
                val key = widget.host
                val dataList = data.getOrPut(key) { ArrayList() }
                dataList.add(widget)
            }
            val items = ArrayList<WidgetGroup>()
            for ((key, dataList) in data) {
                // A host the owner cannot resolve to an item is skipped together with all its
                // widgets.
                val app = viewModel.owner.getItem(key) ?: continue
                items.add(WidgetGroup(viewModel, this@WidgetPreviewItem, app, dataList.toList()))
            }
            // For example, three groups are reordered by the comparator, while a single group is
            // returned unchanged.
            if (items.size > 1) items.sortWith(widgetInfo)
            return items
        }
    }

    private class WidgetGroupComparator : Comparator<WidgetGroup> {

        /**
         * Groups are ordered by host through compareValues, which ranks a null host before any
         * other.
         */
        override fun compare(o1: WidgetGroup, o2: WidgetGroup) =
                compareValues(o1.host, o2.host)
    }

    private inner class PreviewClickHandler
    internal constructor()
        : (WidgetItem) -> Unit {

        override fun invoke(preview: WidgetItem) {
            // Binding runs in the view model's scope, so the click returns at once; the chosen
            // preview's item is bound to this page's target.
            viewModel.launch { widgetManager.bindWidget(preview.item, target) }
        }
    }

    override fun getActionItem() = actionItem

    override suspend fun buildItems() {
        val result = withContext(Dispatchers.IO) {
            val params = ButtonParams(viewModel, 16)
            val page = this@WidgetPreviewItem
            // Rows go in a fixed order: a spacer with the observer's base padding, the title, then
            // one header per group.
            params.add(SpacerItem(page.viewModel, page.getObserver().basePadding))
            params.add(DialogTextItem(page.viewModel, page.viewModel.context.getString(page.labelResId), false, null))
            for (group in page.widgetGroups) {
                params.add(group)
                // Only the group whose userPackage equals itemKey is expanded, with one WidgetItem
                // per child; while itemKey is null, only a group whose userPackage is also null
                // expands.
                if (group.userPackage != page.itemKey) continue
                for (widget in group.children) {
                    params.add(WidgetItem(page.viewModel, widget, PreviewClickHandler(), group.settings))
                }
            }
            params
        }
        // An empty result shows the unknown-error toast, but the empty rows and sections are still
        // applied below.
        if (result.items.isEmpty()) {
            val context = viewModel.context
            ToastHelper.show(context, R.string.error_unknown, context, 0)
        }
        // These assignments run after withContext returns, back on the caller's context rather
        // than IO.
        items = result.items
        sections = result.sections
    }

    override fun onClick(): Boolean {
        // From settings, a click opens SettingsActivity without calling super.onClick; otherwise
        // the details dialog needs super to report true, the target to be the boundary node and
        // pin data to exist. Every path returns true.
        if (fromSettings) {
            SettingsActivity.open(viewModel.context, null)
        } else if (super.onClick() && target == viewModel.tree.boundaryNode) {
            target.getPinData()?.let {
                viewModel.dialogManager.showDetailsDialog(it)
            }
        }
        return true
    }

    override fun onAttached() {
        super.onAttached()
        // Pairs with the removal in detach; every attach also reloads the groups.
        viewModel.widgetManager.appWidgetHost.listeners.add(this)
        loadWidgets()
    }

    override fun detach() {
        super.detach()
        viewModel.widgetManager.appWidgetHost.listeners.remove(this)
    }

    // Any item update triggers a full regroup, not just a redraw.
    override fun onItemsUpdated(list: List<DataItem>, list1: List<DataItem>, list2: List<DataItem>) {
        super.onItemsUpdated(list, list1, list2)
        this.loadWidgets()
    }

    // Regroups the widgets off the main thread, then rebuilds the list
    fun loadWidgets() {
        // Grouping runs on the IO dispatcher, and the rows are rebuilt only after widgetGroups holds the
        // new result, on the view model's main thread, where the rows are shown.
        viewModel.launch {
            widgetGroups = withContext(Dispatchers.IO) { GroupWidgetsTask().invoke() }
            rebuildRows()
        }
    }

    /** The page's rows, as the home list shows them. */
    private var items: List<HomeItem>
        get() = children
        set(value) {
            // Writing items replaces the base item's children.
            children = value
        }

    /** The fast scroller's sections over the rows. */
    private var sections: List<ScrollIndex.Section>
        get() = listeners
        set(value) {
            // Writing sections hands the new list to setDataSource.
            setDataSource(value)
        }

    companion object {

        fun open(viewModel: ActionScope,
                target: WidgetPreviewSize,
                fromSettings: Boolean = false): Boolean {
            val widgetManager = viewModel.widgetManager
            // With widgets unavailable, a toast is shown and false is returned before any page is
            // created.
            if (!widgetManager.isAvailable()) {
                val context = viewModel.context
                ToastHelper.show(context, R.string.error_unknown, context, 0)
                return false
            }
            val homeViewModel = viewModel.homeViewModel
            val page = WidgetPreviewItem(
                    viewModel = viewModel,
                    target = target,
                    parentPage = homeViewModel.hasActiveDialog(),
                    fromSettings = fromSettings
            )
            // Returns true once enqueued; the rows are filled later, when onAttached calls
            // loadWidgets.
            homeViewModel.enqueue(page)
            return true
        }
    }
}
