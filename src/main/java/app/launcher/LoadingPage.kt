package app.launcher

import android.graphics.drawable.Drawable
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A home page whose rows are loaded after it opens (e.g. the icons of an icon pack): it knows
 * whether it is loading, shows a placeholder and a label meanwhile, keeps the [entries] found so
 * far for its search row, and shows the new rows once they change while it is on screen.
 */
abstract class LoadingPage<E>(
    owner: ActionScope,
    key: ItemType,
    ids: IntArray?,
    flag: Boolean,
    parent: BaseHomeItem?,
    mask: Int
) : BaseHomeItem(owner, key, ids, flag, parent, mask) {

    /** The rows found so far, which the page's search goes through. */
    var entries: MutableList<E> = ArrayList()

    private var loading = false

    open fun isLoading(): Boolean = loading

    /** Shown in place of the rows while there are none yet. */
    open val placeholder: Drawable?
        get() = null

    /** The page's title row; by default its badge. */
    open val label: LabelItem?
        get() = getBadge()

    open fun onStartLoading() {
        loading = true
    }

    open fun onStopLoading() {
        loading = false
    }

    /** Hands the page's rows to the list again when it is the one on screen; true when it did. */
    open fun refreshItem(): Boolean {
        if (!isRegistered()) {
            return false
        }
        getRepository().submitItems(children, false)
        return true
    }

    /** Opens the page's search from its search button; pages without search do nothing. */
    open fun addSearchItem(fab: FloatingActionButton) {}

    open fun isRemovable(): Boolean = true

    /** Loads the page's rows; called when the page opens. */
    open suspend fun loadChildren() {}

    /** The rows of the [entries] found so far; none by default. */
    open fun rows(): List<HomeItem> = emptyList()

    /** The page's rows are built as it opens: once loaded, its entries' rows. */
    override suspend fun buildItems() {
        loadChildren()
        children = rows()
    }

    /** New rows arrived: the list shows them if the page is on screen. */
    fun onDataChanged() {
        children = rows()
        if (isRegistered()) {
            getRepository().submitItems(children, false)
        }
    }
}
