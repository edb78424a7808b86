/*
 * Adapts a WidgetResizeItem into a resizable tile holder. The kind value picks the flag and the
 * numeric argument passed to the base class, and it also picks how binding works. Kind 0 passes
 * the item to a WidgetViewHolder. Any other kind sets the view's height to the item's
 * defaultHeightPx.
 */
package app.launcher

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

class ResizableItemHolder(
    viewModel: ActionScope, launcherItem: DataItem,
    @JvmField val item: WidgetResizeItem, span: Int,
    @JvmField val kind: Int
) : BaseResizableHolder(viewModel, launcherItem,
    item, span,
    kind == 1,
    if (kind == 1) 23 else 20,
    1
) {
    /**
     * Both branches return the same item, so kind has no effect on the result.
     */
    fun getItem() = when (kind) {
        0 -> this.item
        else -> this.item
    }

    override fun getSpanInfo(): DataItem = when (kind) {
        0 -> getItem()
        else -> getItem()
    }

    override fun bind(holder: TileViewHolder) {
        when (kind) {
            0 -> {
                // This cast throws ClassCastException if a kind-0 holder is bound to a view holder
                // that is not a WidgetViewHolder.
                val widgetHolder = holder as WidgetViewHolder
                val item = getItem()

                widgetHolder.setItemInfo(item)
            }
            else -> {
                val view = holder.itemView
                val resizeItem = getItem()
                val newHeight = resizeItem.defaultHeightPx
                // updateLayoutParams writes the changed params back to the view, which requests a
                // new layout.
                view.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = newHeight
                }
            }
        }
    }

    /**
     * Reports view type 0 for every kind.
     */
    override fun getItemViewType(): Int {
        return when {
            else -> 0
        }
    }
}
