/*
 * Builds a dialog list in which the user picks apps and shortcuts for a ShortcutsHeader, and keeps
 * the working selection in selectedItems until it is saved back to the header. prepare seeds the
 * selection from header.items, and loadSelectionItems builds the sectioned rows off the main
 * thread. Row clicks go through SelectableItem.onClick to onResult and then to setItemSelected,
 * which updates both the rows and selectedItems. checkSize reorders the selected rows and the list
 * together, while onItemsChanged and onHeaderChanged apply store and header changes until
 * isFinished is set. onReset calls resetSelection, which writes the selection to the header, and
 * subclasses shape the list through the open hooks.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers

import androidx.appcompat.content.res.AppCompatResources

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import dralalio.launcher.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Collections
import kotlin.math.abs
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/**
 * The superclass receives an IntArray holding the header id, only when parentId is 0, followed by
 * 9. Header id 42 with parentId 0 gives [42, 9], and parentId 7 gives [9]. inFolder defaults to
 * true for any non-zero parentId.
 */
abstract class AppSelectionAdapter(
        ly: ActionScope,
        val header: ShortcutsHeader,
        val reorderable: Boolean = true,
        val showShortcuts: Boolean = true,
        val mode: Int = 3,
        inFolder: Boolean = header.parentId != 0) :
        ListDialogAdapter(
                ly,
                ItemType.EDIT_FEED,
                arrayOf(if (header.parentId == 0) header.id else null, 9).filterNotNull().toIntArray(),
                inFolder
        ),
        ItemSelectionListener {

    /**
     * When true, loadSelectionItems lists the disabled apps under the hidden section instead of
     * offering the select-hidden-apps row.
     */
    var showHiddenApps = false
    /**
     * Holds the number of selectable targets from the last load.
     */
    var targetCount = 0
    /**
     * Resolved lazily through Koin; only its category is read, as the section for custom
     * shortcuts.
     */
    private val shortcutSections: ShortcutSections by inject()
    val singleSelection = header is SingleItemHeader
    /**
     * This is the default group of every row built by addItem, and onResult ignores clicks from
     * any other group.
     */
    val selectionGroup = SelectionGroup(singleSelection, 0)
    @JvmField
    val selectedItems = mutableListOf<DataItem>()
    /**
     * When false, the targets are only the non-disabled apps from appList instead of every stored
     * app.
     */
    open val includeAllApps: Boolean = true
    /**
     * These are added right after the top spacer; when the first one is a HeaderBarItem, the
     * dialog uses a single column.
     */
    open val headerItems: List<HomeItem> = DefaultItems.headers
    /**
     * Returned by fabIcon; it is a var, so the icon can be swapped.
     */
    var fabDrawable: Drawable = AppCompatResources.getDrawable(context, R.drawable.ic_done_24dp)!!
    /**
     * Section for rows that are already selected, listed after the headers and extra items.
     */
    private val currentSelectionSection = SectionHeader(
            icon = AppCompatResources.getDrawable(
                context,
                R.drawable.ic_done_24dp
            )!!,
            title = ly.context.getString(R.string.section_current_selection)
    )
    /**
     * Section for ranked candidates that are not yet selected.
     */
    private val suggestionsSection = SectionHeader(
            icon = AppCompatResources.getDrawable(
                context,
                R.drawable.ic_suggestion
            )!!,
            title = ly.context.getString(R.string.add_favorites_suggestions_title)
    )
    private val advancedSection = SectionHeader(
            icon = AppCompatResources.getDrawable(
                context,
                R.drawable.ic_add_24dp
            )!!,
            title = ly.context.getString(R.string.pref_advanced)
    )
    /**
     * Used only when showHiddenApps is true, as the section for the disabled apps.
     */
    private val hiddenSection = SectionHeader(
            icon = AppCompatResources.getDrawable(
                context,
                R.drawable.ic_eye_crossed_24dp
            )!!,
            title = ly.context.getString(R.string.category_blacklist)
    )
    private val shortcutsSection = SectionHeader(
            icon = AppCompatResources.getDrawable(
                context,
                R.drawable.ic_link_diagonal
            )!!,
            title = ly.context.getString(R.string.category_shortcuts)
    )
    /**
     * Added to the trailing rows only when no shortcut suggestion survives the filters.
     */
    private val addShortcutItem = ActionItem(
            ly = ly,
            titleRes = R.string.pref_add_shortcut,
            iconRes = R.drawable.ic_link_diagonal,
            clickListener = AddShortcutClickListener(ly, this),
            category = advancedSection
    )
    /**
     * Follows the suggested shortcuts when at least one is listed, and opens ShortcutPickerScreen
     * with this adapter.
     */
    private val moreShortcutsItem = ActionItem(
            ly = ly,
            titleRes = R.string.app_options_select_more_shortcuts,
            iconRes = R.drawable.ic_expand_more_24dp,
            clickListener = SelectMoreShortcutsClickListener(ly, this),
            category = shortcutsSection,
            flags = 28
    )
    /**
     * This row is only added when mode is not 1, so the require in its listener holds for clicks
     * from this list.
     */
    private val createFolderItem = ActionItem(
            ly = ly,
            titleRes = R.string.pop_up_folder_create,
            iconRes = R.drawable.ic_folder_create_24dp,
            clickListener = { _, _, _, _ ->
                require(mode != 1)

                when {
                    // When the feature is unlocked, the folder task runs in scope. Mode 2 only
                    // shows the unlock dialog, and any other mode registers an
                    // UnlockResultListener that wraps a CreateFolderAction on the dialog's
                    // results.
                    ly.featureAccess.status().isUnlocked ->
                            scope.launch(block = CreateFolderTask(this, null))
                    mode == 2 -> UnlockDialog().show()
                    else -> {
                        val dialog = UnlockDialog()
                        dialog.results.observe(
                                true,
                                UnlockResultListener(dialog, CreateFolderAction(this))
                        )
                    }
                }
            },
            category = advancedSection
    )
    /**
     * Offered only when disabled apps exist, all apps are included and showHiddenApps is false; a
     * click launches SelectHiddenAppsTask on the UI scope.
     */
    private val selectHiddenAppsItem = ActionItem(
            ly = ly,
            titleRes = R.string.hide_apps_select,
            iconRes = R.drawable.ic_eye_crossed_24dp,
            clickListener =
            { _, _, _, _ ->
                uiScope().launch(block = SelectHiddenAppsTask(this, null))
            },
            category = advancedSection
    )

    /**
     * Because reorderable defaults to true, a SingleItemHeader must be passed with reorderable
     * false, or construction throws IllegalStateException.
     */
    init {
        // A single-selection header cannot be reordered.
        check(!(singleSelection && reorderable))
    }

    /**
     * Recomputed on each read, so the title follows the current count: with 3 selected, the plural
     * string gets 3 as both quantity and argument.
     */
    override val dialogData: DialogInfo
        get() {
            val selected = selectedItems.size
            val title = scope.context.resources.getQuantityString(
                    R.plurals.select_apps,
                    selected,
                    selected
            )

            return DialogInfo(
                    title,
                    columnCount = if (headerItems.firstOrNull() is HeaderBarItem) 1 else null
            )
        }

    /**
     * Sets isFinished before saving, so later store or header callbacks are ignored.
     */
    override fun onReset() {
        isFinished = true
        resetSelection()

        super.onReset()
    }

    override fun fabIcon(): Drawable = fabDrawable

    /**
     * The button only calls finish; the selection is written to the header in resetSelection.
     */
    override fun onFabClicked(button: FloatingActionButton) {
        finish()
    }

    /**
     * Runs after the superclass prepare, and replaces any earlier working selection with the
     * header's saved items.
     */
    override fun prepare() {
        super.prepare()
        selectedItems.clear()
        selectedItems.addAll(header.items)
    }

    /**
     * Selection and headers are copied before the switch to Dispatchers.Default, so the background
     * build reads stable lists.
     */
    override suspend fun loadSelectionItems() {
        val selected = ArrayList(selectedItems)
        val headers = ArrayList(headerItems)
        val apps = dataStores().apps
        val headerEntries = header.items
        // Rows are added in this order: toolbar spacer, headers, extra items, current selection,
        // ranked suggestions, subclass suggestions, all targets, custom shortcuts, suggested
        // shortcuts, hidden apps, then trailing actions.
        val result = withContext(Dispatchers.Default) {
            val targets =
                    (if (includeAllApps) {
                        apps.all()
                    } else scope.appList.items()).filter {
                        isSelectable(it)
                    }

            val rawList = rankItems(targets)
            // Header entries come first, then ranked ones, without duplicates. Header [A, B] and
            // ranked [B, C, D] give [A, B, C, D], and with A and B selected, sortedList is [C, D].
            val candidates = headerEntries.union(rawList)
                    .filter { isSelectable(it) }
            val sortedList = candidates.filterNot { selected.contains(it) }

            // The size argument is a capacity hint: targets plus suggestions plus two.
            val list = ItemListBuilder(
                    scope,
                    targets.size + sortedList.size + 2
            )

            val toolbarWrapper = toolbarHost()
            // The spacer's height is the toolbar height plus its padding, which keeps the first
            // rows clear of the toolbar.
            val padding = toolbarWrapper.toolbarHeight +
                    toolbarWrapper.context.resources.getDimensionPixelSize(R.dimen.toolbar_padding_size)

            list.add(SpacerItem(scope, padding))
            headers.forEach { list.add(it) }

            addExtraItems(list, candidates)

            // Selected rows come first and are pinned when reorderable, which is what lets
            // checkSize swap them.
            selected.forEach {
                list.addItem(
                        it,
                        kind = 1,
                        section = currentSelectionSection,
                        showTopShadow = reorderable,
                        isChecked = it in selected
                )
            }
            onSelectedItemsAdded(list)

            // sortedList excludes every selected entry, so these rows start unchecked.
            sortedList.forEach { list.addItem(it, kind = 1, section = suggestionsSection, isChecked = it in selected) }
            // Subclass suggestions skip anything already listed as a ranked suggestion or
            // selected, and go under the section the subclass returns with them; kind 4 gives them
            // their own row ids.
            suggestionsFor(targets)?.let { suggestions ->
                suggestions.first
                        .filter { isSelectable(it) && it !in sortedList && it !in selected }
                        .forEach {
                            list.addItem(
                                    it,
                                    kind = 4,
                                    section = suggestions.second,
                                    isChecked = it in selected
                            )
                        }
            }

            // Every target is listed again with kind 0 under its own category, so one entry can
            // show in more than one row; ItemIds.of is given both the entry and the kind.
            targets.forEach { list.addItem(it, kind = 0, isChecked = it in selected) }

            val trailingItems = mutableListOf<HomeItem>()
            // In mode 1, neither custom shortcuts nor the create-folder action are offered.
            if (mode != 1) {
                val shortcutsContainer = shortcutSections.category

                val shortcuts = dataStores().shortcuts.snapshot()
                shortcuts.forEach {
                    // Only custom intent shortcuts go here; non-custom ones feed the suggested
                    // shortcuts below.
                    if (it is IntentShortcutItem && it.isCustomShortcut && isSelectable(it)) {
                        list.addItem(it, kind = 2, section = shortcutsContainer, isChecked = it in selected)
                    }
                }

                trailingItems.add(createFolderItem)
            }
            if (showShortcuts) {
                val suggestedApps = mutableListOf<DataItem>()
                // Walks the candidates by usage, and each app adds up to three of its queried
                // shortcuts. For example, four apps with three shortcuts each give twelve, which
                // are cut to eight after distinct and isSelectable.
                for (entry in candidates.sortedWith(DataItem.byUsage)) {
                    if (entry is AppItem) {
                        // Up to three shortcuts of each app
                        suggestedApps.addAll(
                                AppShortcuts.query(scope.host, entry, false, true, 2).take(3)
                        )
                        continue
                    }
                    if (entry is IntentShortcutItem && !entry.isCustomShortcut) {
                        suggestedApps.add(entry)
                    }
                }

                val itemsToAdd = suggestedApps.distinct()
                        .filter { isSelectable(it) }
                        .take(8)
                if (itemsToAdd.isNotEmpty()) {
                    itemsToAdd.forEach { list.addItem(it, kind = 2, section = shortcutsSection, isChecked = it in selected) }
                    list.add(moreShortcutsItem)
                } else {
                    trailingItems.add(addShortcutItem)
                }
            }

            // Here snapshot returns the disabled apps, which are listed under the hidden section.
            val blacklist = dataStores().apps.snapshot()
            if (blacklist.isNotEmpty() && includeAllApps) {
                if (showHiddenApps) {
                    blacklist.filter { isSelectable(it) }
                            .forEach {
                                list.addItem(it, kind = 0, section = hiddenSection, isChecked = it in selected)
                            }
                } else {
                    trailingItems.add(selectHiddenAppsItem)
                }
            }

            // Subclasses may append to the trailing rows before these are added last.
            addTrailingItems(trailingItems)
            trailingItems.forEach { list.add(it) }

            Pair(list, targets.size)
        }
        // The results are applied on the calling context after the background build.
        items = result.first.items
        layoutInfo = result.first.layoutInfo()
        targetCount = result.second
    }

    /**
     * The section defaults to the entry's category, the group to selectionGroup, and the checked
     * state to membership in selectedItems.
     */
    private fun ItemListBuilder.addItem(
        entry: DataItem,
        label: String? = null,
        kind: Int,
        section: SortCategory = entry.category,
        showTopShadow: Boolean = false,
        container: SelectionGroup = selectionGroup,
        isChecked: Boolean = selectedItems.contains(entry)
    ) {
        add(
                SelectableItem(
                        scope,
                        entry,
                        label,
                        ItemIds.of(entry, kind),
                        section,
                        this@AppSelectionAdapter,
                        container,
                        isChecked,
                        showTopShadow
                )
        )
    }

    /**
     * Equality adds the header to the superclass comparison; hashCode mixes in the same header, so
     * equal adapters hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSelectionAdapter) return false
        if (!super.equals(other)) return false

        if (header != other.header) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + header.hashCode()
        return result
    }

    /**
     * A drag is allowed only when the list is reorderable and both rows hold entries in
     * selectedItems. items and selectedItems are swapped together, so the saved order matches the
     * screen.
     */
    override fun checkSize(toPosition: Int, fromPosition: Int): Boolean {
        if (!reorderable) return false

        val item1 = items[toPosition] as? DataListItem ?: return false
        val item2 = items[fromPosition] as? DataListItem ?: return false

        val index1 = selectedItems.indexOf(item1.dataItem)
        val index2 = selectedItems.indexOf(item2.dataItem)
        if (index1 in selectedItems.indices &&
                        index2 in selectedItems.indices
        ) {
            Collections.swap(items, toPosition, fromPosition)
            Collections.swap(selectedItems, index1, index2)

            // Adjacent rows, such as positions 5 and 6, are moved in place; farther swaps resubmit
            // the whole list.
            if (abs(toPosition - fromPosition) <= 1) {
                listController().adapter.notifyItemMoved(toPosition, fromPosition)
            } else {
                listController().setItems(items, false)
            }
            return true
        }

        return false
    }

    /**
     * The row is not toggled here but in setItemSelected, so when this returns early the row keeps
     * its state.
     */
    override fun onResult(
            entry: DataItem,
            isChecked: Boolean,
            container: SelectionGroup
    ) {
        if (container != selectionGroup) return

        if (entry is IntentShortcutItem) {
            if (isChecked && entry.isCustomShortcut) {
                // Checking a custom shortcut throws IllegalArgumentException in mode 1; in mode 2
                // it needs the feature to be unlocked.
                require(mode != 1)
                if (mode == 2 && !scope.featureAccess.status().isUnlocked) {
                    UnlockDialog().show()
                    return
                }
            }

            // A shortcut in state 0 is first opened through the host, and is selected from that
            // callback.
            if (isChecked && entry.state == 0) {
                scope.host.open {
                    setItemSelected(entry, isChecked, container)
                }
                return
            }

            // Unchecking waits for validate on a coroutine, and deselects only when it returns
            // true.
            if (!isChecked) {
                scope.launch {
                    if (entry.validate(scope, false)) {
                        setItemSelected(entry, isChecked, container)
                    }
                }
                return
            }
        }

        setItemSelected(entry, isChecked, container)
    }

    override fun onItemsChanged(
        all: List<DataItem>,
        updated: List<DataItem>,
        removed: List<DataItem>
    ) {
        // Once the adapter is finished, store changes no longer touch the selection.
        if (isFinished) return

        if (updated.isNotEmpty()) {
            val size = selectedItems.size
            // Entries are matched by equality and keep their position, so order is preserved while
            // the newer instance replaces the old one.
            for (index in 0 until size) {
                val selected = selectedItems[index]
                // Swap in the updated instance of an already selected entry.
                val replacement = updated.firstOrNull { it == selected }
                if (replacement != null) {
                    selectedItems[index] = replacement
                }
            }
        }
        if (removed.isNotEmpty()) {
            selectedItems.removeAll(removed)
        }
        refresh()
    }

    override fun onHeaderChanged(
        changedHeader: ShortcutsHeader,
        retainedItems: List<DataItem>,
        retainedTables: List<DataItem>,
        insertedTables: Collection<DataItem>,
        removedTables: Collection<DataItem>,
        isUpdate: Boolean
    ) {
        // Finished adapters and update notifications are ignored.
        if (isFinished || isUpdate) return

        if (changedHeader == header) {
            // A single-item header keeps at most the first inserted entry; an empty insert leaves
            // the selection empty.
            if (changedHeader is SingleItemHeader) {
                selectedItems.clear()
                if (insertedTables.isNotEmpty()) {
                    selectedItems += insertedTables.first()
                }
            } else {
                // Insertions are appended before removals are applied.
                selectedItems.addAll(insertedTables)
                selectedItems.removeAll(removedTables)
            }
        }

        if (!isUpdate) {
            refresh()
        }
    }

    /**
     * Open, so subclasses can change what is saved; it sets isFinished, so no later callback
     * alters the selection after saving.
     */
    open fun resetSelection() {
        isFinished = true
        header.saveItems(selectedItems, false)
    }

    fun setItemSelected(
        entry: DataItem,
        isChecked: Boolean,
        container: SelectionGroup
    ) {
        // Every row showing this entry in the group is toggled, since the same entry may appear in
        // several sections; payload 1 asks for a partial rebind.
        items.forEachIndexed { index, item ->
            if (item is CheckableListItem &&
                            item.dataItem == entry &&
                            item.group == container
            ) {
                item.toggle()
                listController().adapter.notifyItemChanged(index, 1)
            }
        }

        when {
            isChecked -> {
                // In single selection, a new choice replaces the old one, and unchecking the only
                // entry leaves the selection as it is.
                if (singleSelection) {
                    selectedItems.clear()
                }
                if (!selectedItems.contains(entry)) {
                    selectedItems += entry
                    // onSelectionChanged fires only when selectedItems actually changed, so a
                    // duplicate add or a missing remove stays silent.
                    onSelectionChanged()
                }
            }
            !singleSelection -> {
                if (selectedItems.remove(entry)) {
                    onSelectionChanged()
                }
            }
            else -> Unit
        }
    }

    /**
     * Works on a copy: for example, 25 apps are sorted by usage and the first 10 are returned.
     */
    open fun rankItems(list: List<DataItem>): List<DataItem> {
        val sorted = ArrayList(list)
        sorted.sortWith(DataItem.byUsage)
        // By default at most 10 entries are kept after sorting by DataItem.byUsage.
        return sorted.take(10)
    }

    /**
     * Returning a list with its section adds a further block of suggestions; null adds none.
     */
    open fun suggestionsFor(
            items: List<DataItem>
    ): Pair<List<DataItem>, SortCategory>? = null

    open fun addExtraItems(list: ItemListBuilder, suggestions: List<DataItem>) {}

    open fun addTrailingItems(list: MutableList<HomeItem>) {}

    open fun onSelectedItemsAdded(list: ItemListBuilder) {}

    /**
     * Applied alike to targets, candidates, subclass suggestions, shortcut suggestions, custom
     * shortcuts and hidden apps.
     */
    open fun isSelectable(entry: DataItem) = true

    companion object

    /**
     * Serves as the click handler of the add-shortcut row, and opens AddShortcutScreen with the
     * adapter.
     */
    private class AddShortcutClickListener(
        private val ly: ActionScope,
        private val outer: AppSelectionAdapter
    ) : (TileViewHolder, View, HomeItem, Bundle?) -> Unit {
        override fun invoke(
            holder: TileViewHolder,
            clickView: View,
            item: HomeItem,
            args: Bundle?
        ) {
            ly.host.open(AddShortcutScreen(ly, outer))
        }
    }

    private class SelectMoreShortcutsClickListener(
        private val ly: ActionScope,
        private val outer: AppSelectionAdapter
    ) : (TileViewHolder, View, HomeItem, Bundle?) -> Unit {
        override fun invoke(
            holder: TileViewHolder,
            clickView: View,
            item: HomeItem,
            args: Bundle?
        ) {
            ly.host.open(ShortcutPickerScreen(ly, outer))
        }
    }


    /** The stored apps and shortcuts this list is built from. */
    fun dataStores(): DataStores = DataStores(GlobalContext.get().get<ItemRepository>())

    /** The app list of [ActionScope]: the apps shown when not every app is offered. */
    private val ActionScope.appList: DataStores.Apps
        get() = dataStores().apps

    /** Read access to the item store, split into apps and shortcuts. */
    class DataStores(private val repository: ItemRepository) {
        /**
         * Both views read the repository at call time, so each call sees its current contents.
         */
        val apps = Apps()
        val shortcuts = Shortcuts()

        /**
         * all() drops null entries, while snapshot() and items() split them by the disabled flag.
         */
        inner class Apps {
            /** Every app held now. */
            fun all(): List<DataItem> = repository.apps.filterNotNull()

            /** The apps not shown in the app list (disabled ones). */
            fun snapshot(): List<DataItem> = repository.apps.filterNotNull().filter { it.disabled }

            /** The apps shown in the app list. */
            fun items(): List<DataItem> = repository.apps.filterNotNull().filter { !it.disabled }
        }

        inner class Shortcuts {
            /** The shortcuts held now. */
            fun snapshot(): List<DataItem> = repository.intentShortcuts
        }
    }

    /**
     * A checkable row of the list for one entry; toggling it tells [listener] the new state.
     * Named like the notification row of the package, it is the one this list's rows are built as;
     * it shows as an app row (view type 0: icon and label).
     */
    class SelectableItem(
        scope: ActionScope,
        override val dataItem: DataItem,
        val label: String?,
        id: Long,
        val section: SortCategory,
        val listener: ItemSelectionListener,
        override val group: SelectionGroup,
        isChecked: Boolean,
        val showTopShadow: Boolean
    ) : PinnedItem(scope, 0, id), CheckableListItem {
        /**
         * Pinning follows showTopShadow, which is true only for selected rows of a reorderable
         * list.
         */
        init {
            pinned = showTopShadow
        }

        /**
         * After construction, only toggle changes it.
         */
        override var isChecked: Boolean = isChecked
            private set

        override fun toggle() {
            isChecked = !isChecked
        }

        override fun getDefaultSpacing(): SortCategory = section

        /**
         * isActivated carries the checked state to the view, and label, when given, replaces the
         * title.
         */
        override fun bindItem(tileViewHolder: TileViewHolder) {
            tileViewHolder.itemView.isActivated = isChecked
            if (tileViewHolder is IconViewHolder) {
                tileViewHolder.headerTextView.text = label ?: dataItem.title
                tileViewHolder.bind(dataItem)
            }
        }

        /**
         * Sends the requested state, the opposite of the current one, and leaves the change to the
         * listener.
         */
        override fun onClick(holder: TileViewHolder, view: View) {
            listener.onResult(dataItem, !isChecked, group)
        }
    }

    /** The section header the advanced rows (add shortcut, new folder) are listed under. */
    protected val advancedHeader: SortCategory
        get() = advancedSection

    /**
     * Adds [item] as a checkable row of kind [insets] under [header], in the selection group
     * [callback], checked when [selected].
     */
    protected fun appendItem(
        list: ItemListBuilder,
        item: DataItem,
        insets: Int,
        header: SortCategory,
        callback: SelectionGroup,
        selected: Boolean
    ) {
        // Lets subclasses add rows in another selection group; onResult here ignores clicks from
        // groups other than selectionGroup.
        list.addItem(item, kind = insets, section = header, container = callback, isChecked = selected)
    }

    /** Called once the page is shown; subclasses start listening here. */
    open fun onBind() {}

    /** Called when the page is left; subclasses stop listening here. */
    open fun onUnbind() {}

    /**
     * onBind runs after the superclass attach and onUnbind before the superclass detach, so
     * subclass listeners live only while the page is attached.
     */
    override fun onAttached() {
        super.onAttached()
        onBind()
    }

    override fun detach() {
        onUnbind()
        super.detach()
    }
}
