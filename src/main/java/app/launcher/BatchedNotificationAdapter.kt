package app.launcher

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter of the batched notifications' list: the home list's tile adapter makes and binds
 * its rows, and takes their swipes as it takes the home list's. [items] holds the rows.
 */
class BatchedNotificationAdapter private constructor(private val tiles: ItemAdapter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeListener by SwipeCallback(0, 0, tiles).callbacks {

    constructor(host: ActionScope) : this(ItemAdapter(host))

    /**
     * The rows: [updateItems] brings the list to new rows, moving only what changed; rows put in
     * with [add] since the last [removeAll] take the place of the rows of their ids on [notifyChanged].
     */
    inner class Rows {
        private var rows: List<HomeItem> = emptyList()
        private val changed = ArrayList<HomeItem>()

        /** The first rows, before the list is shown. */
        fun setBatchingActive(items: List<HomeItem>) = updateItems(items)

        fun updateItems(items: List<HomeItem>) {
            val diff = DiffUtil.calculateDiff(ItemAdapter.DiffCallback(rows, items))
            rows = items
            tiles.items = rows
            diff.dispatchUpdatesTo(this@BatchedNotificationAdapter)
        }

        fun removeAll() = changed.clear()

        fun add(item: HomeItem) {
            changed.add(item)
        }

        fun notifyChanged() {
            val current = rows.toMutableList()
            for (item in changed) {
                val index = current.indexOf(item)
                if (index >= 0) current[index] = item
            }
            changed.clear()
            updateItems(current)
        }
    }

    val items = Rows()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = tiles.itemCount

    override fun getItemId(position: Int) = tiles.getItemId(position)

    override fun getItemViewType(position: Int) = tiles.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = tiles.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = tiles.onBindViewHolder(holder, position)
}
