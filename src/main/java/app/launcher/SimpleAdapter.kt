/*
 * Backs a RecyclerView with a SortedList, so items stay ordered by their compareTo. SortedCallback
 * forwards every insert, remove, move or change in the list to the matching adapter notification.
 * Each item's type serves both as the view type and as the layout resource inflated for it, and
 * subclasses wrap the inflated view in a holder that binds items.
 */
package app.launcher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import java.util.NoSuchElementException

abstract class SimpleAdapter<Item : SimpleAdapter.SortableItem<Item>, ViewHolder : SimpleAdapter.BaseHolder<Item>>(
    clazz: Class<Item>,
    list: List<Item>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * For items that compare equal and report isSameItem, SortedList replaces the existing entry
     * instead of adding a duplicate.
     */
    val items: SortedItemList<Item> = SortedItemList(clazz, SortedCallback())

    init {
        if (list.isNotEmpty()) {
            items.addAll(list)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as ViewHolder).bindItem(item)
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    fun <T> bindClickListener(holder: ViewHolder, view: View, action: View.(T) -> Unit) {
        // Each call installs a new listener, replacing any earlier one on that view.
        view.setOnClickListener(MultiActionClickListener(holder, action, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the item's type, so it must be a layout resource id. A subclass context,
        // when given, is used in place of the parent's for inflation.
        return createViewHolder(
            LayoutInflater.from(context ?: parent.context).inflate(viewType, parent, false),
            viewType
        )
    }

    open val context: Context?
        get() = null

    abstract fun createViewHolder(
        view: View,
        viewType: Int,
    ): ViewHolder

    inner class SortedCallback : SortedList.Callback<Item>() {
        override fun compare(o1: Item, o2: Item): Int {
            return o1.compareTo(o2)
        }

        override fun areItemsTheSame(item1: Item, item2: Item): Boolean {
            return item1.isSameItem(item2)
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.isContentSame(newItem)
        }

        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int) {
            notifyItemRangeChanged(position, count)
        }
    }

    /**
     * compareTo fixes the order, isSameItem matches entries for the same item, and isContentSame
     * decides whether a matched entry counts as changed.
     */
    interface SortableItem<Item : Any> : Comparable<Item> {
        val type: Int

        fun isContentSame(item: Item): Boolean

        fun isSameItem(item: Item): Boolean
    }

    class SortedItemList<T>(
        c: Class<T>,
        callback: SortedList.Callback<T>,
    ) : SortedList<T>(c, callback), Iterable<T> {

        override fun iterator(): Iterator<T> {
            return ItemIterator(this)
        }
    }

    class ItemIterator<out T>(
        val list: SortedItemList<out T>
    ) : kotlin.collections.Iterator<T> {
        /**
         * The iterator reads the live list on every call, so items added or removed during
         * iteration shift what the remaining calls return.
         */
        var index = 0

        override fun hasNext(): Boolean {
            return index < list.size()
        }

        override fun next(): T {
            val index = index
            if (index >= list.size())
                throw NoSuchElementException()
            this.index = index + 1
            return list[index]
        }
    }

    abstract class BaseHolder<Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bindItem(item: Item)
    }
}
