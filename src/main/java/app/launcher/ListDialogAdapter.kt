package app.launcher

import android.graphics.drawable.Drawable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * A page of the launcher that lists entries to choose from, opened over the page shown before it
 * (its parent). It hears the changes of the nodes [ids] names, and with [inFolder] those of the
 * nodes below items too. Subclasses build the rows in [loadSelectionItems]; the page shows them
 * once they are built and builds them again on [refresh].
 */
abstract class ListDialogAdapter(
    ly: ActionScope,
    key: ItemType,
    ids: IntArray,
    inFolder: Boolean,
) : BaseHomeItem(ly, key, ids, inFolder, null, 16) {

    /** The launcher scope the list works in. */
    val scope: ActionScope
        get() = owner

    /** Set once the list is done with (left or reset); changes arriving later are ignored. */
    var isFinished: Boolean = false

    /** The list's rows, as last built. */
    var items: MutableList<HomeItem> = ArrayList()

    /** The fast scroller's sections over the rows. */
    var layoutInfo: List<ScrollIndex.Section> = emptyList()

    /** The title and layout the list's header shows. */
    abstract val dialogData: DialogInfo

    /** Builds the rows into [items] and [layoutInfo]. */
    abstract suspend fun loadSelectionItems()

    /** Called before the rows are first built. */
    open fun prepare() {
        isFinished = false
    }

    /** Called when the list is left: its rows are dropped. */
    open fun onReset() {
        isFinished = true
        items = ArrayList()
        layoutInfo = emptyList()
    }

    /** The icon of the page's floating button; none by default. */
    open fun fabIcon(): Drawable? = null

    /** The floating button confirms the choice: the list is left. */
    open fun onFabClicked(button: FloatingActionButton) {
        finish()
    }

    /** Leaves the list for the page it was opened over (popScreen opens the search instead). */
    fun finish() {
        parent?.let { getRepository().changeScreen(it) }
    }

    /** The stored items changed; the rows are built again. */
    open fun onItemsChanged(all: List<DataItem>, updated: List<DataItem>, removed: List<DataItem>) {
        refresh()
    }

    /** The items of a node the list hears changed; the rows are built again. */
    open fun onHeaderChanged(
        changedHeader: ShortcutsHeader,
        retainedItems: List<DataItem>,
        retainedTables: List<DataItem>,
        insertedTables: Collection<DataItem>,
        removedTables: Collection<DataItem>,
        isUpdate: Boolean,
    ) {
        refresh()
    }

    /** The chosen entries changed; the rows, and the label of the page when shown, show the new choice. */
    open fun onSelectionChanged() {
        refresh()
        if (isRegistered()) getEvents().bind(this)
    }

    /** Where work on the main thread is launched: the launcher's scope. */
    fun uiScope(): CoroutineScope = owner

    /** Builds the rows again and shows them, unless the list is done with; builds take turns (PageRows.kt). */
    fun refresh() {
        if (isFinished) return
        owner.launch {
            rowsLock.withLock {
                loadSelectionItems()
                showItems()
            }
        }
    }

    /** Whether the rows were built before: the list shows again after a page opened over it. */
    private var built = false

    /** The first build prepares the list; when it shows again its choice stays as it was left. */
    override suspend fun buildItems() {
        if (built) isFinished = false else prepare()
        built = true
        loadSelectionItems()
        showItems()
    }

    override fun onItemsUpdated(removed: List<DataItem>, added: List<DataItem>, changed: List<DataItem>) {
        if (!isFinished) onItemsChanged(added, changed, removed)
    }

    override fun dispatch(
        feed: Feed,
        items: List<DataItem>,
        left: List<DataItem>,
        entered: Collection<DataItem>,
        exited: Collection<DataItem>,
        removed: Boolean,
    ) {
        if (!isFinished) onHeaderChanged(feed, items, left, entered, exited, removed)
    }

    // ---- Leaving, and the home's button, for every list ----
    /** Leaving the list keeps the choice: the rows are dropped (and a selection saved), once. */
    override fun detach() {
        if (!isFinished) onReset()
        super.detach()
    }

    /** A tap on the home's button reaches the list shown: it confirms the choice. */
    override fun bindFab(fab: FloatingActionButton?) {
        if (fab != null) onFabClicked(fab)
    }

    /** The home's button shows the list's icon. */
    override fun getIcon(): Drawable? = fabIcon()

    private fun showItems() {
        children = items
        setDataSource(layoutInfo)
        // Only the page shown hands its rows to the list on screen.
        if (isRegistered) {
            getRepository().submitItems(items, false)
            getEvents().bind(this)
        }
    }

    /** The list on screen: its adapter, and a way to hand it new rows. */
    inner class ListController {
        val adapter: ItemAdapter
            get() = getRepository().listHolder

        /** Shows [rows]; with [reset] the list is redrawn whole, else only the differences. */
        fun setItems(rows: List<HomeItem>, reset: Boolean) {
            getRepository().submitItems(rows, reset)
        }
    }

    fun listController(): ListController = ListController()
}
