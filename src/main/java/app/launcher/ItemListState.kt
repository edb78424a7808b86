package app.launcher

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter of an item's notification list: the sources first, then the notification items,
 * then the actions. Setting [items] and calling [refresh] brings the list to the new rows, moving
 * only what changed. The rows are made and bound by the home screen's tile adapter.
 */
class ItemListState(
    host: ActionScope,
    val sources: List<HomeItem>,
    val overrideActions: List<HomeItem>,
    val item: DataItem,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tiles = ItemAdapter(host)

    /** This list itself, for callers that update rows through it. */
    val adapter: ItemListState
        get() = this

    var items: List<SelectableItem> = emptyList()

    private var rows: List<HomeItem> = emptyList()

    init {
        setHasStableIds(true)
    }

    fun refresh() {
        val newRows = sources + items + overrideActions
        val diff = DiffUtil.calculateDiff(ItemAdapter.DiffCallback(rows, newRows))
        rows = newRows
        tiles.items = newRows
        diff.dispatchUpdatesTo(this)
    }

    /** The items were reordered: the rows follow. */
    fun onMoved() = refresh()

    /**
     * Puts each given item in place of the equal row (rows are equal by id) and redraws it; an
     * item with no row is skipped. With [animate] false the row is rebound without a change
     * animation.
     */
    fun update(changed: Array<HomeItem>, animate: Boolean) {
        val current = rows.toMutableList()
        for (item in changed) {
            val index = current.indexOf(item)
            if (index < 0) continue
            current[index] = item
            rows = current.toList()
            tiles.items = rows
            if (animate) notifyItemChanged(index) else notifyItemChanged(index, false)
        }
    }

    override fun getItemCount() = rows.size

    override fun getItemId(position: Int) = tiles.getItemId(position)

    override fun getItemViewType(position: Int) = tiles.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = tiles.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = tiles.onBindViewHolder(holder, position)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = tiles.onViewRecycled(holder)

    // ---- Appended (h6): the tile adapter that makes and binds the rows, for the list's swipe handling (QuickReplyHolder) ----
    /** The home list's tile adapter that makes and binds this list's rows. */
    val tileAdapter: ItemAdapter
        get() = tiles
}
