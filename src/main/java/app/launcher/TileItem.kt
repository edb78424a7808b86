package app.launcher

import android.view.View

/**
 * A home tile that stands for one launcher item: it shows the item's title on a secondary-text
 * tile and then hands the bound view to the subclass.
 */
abstract class TileItem(
    val scope: ActionScope,
    type: Int,
    val launcherItem: DataItem,
    id: Long,
    val sortCategory: SortCategory,
    mask: Int,
) : HomeItem(scope, type, id, mask) {

    override fun bindItem(holder: TileViewHolder) {
        if (holder is SecondaryTextTileViewHolder) {
            holder.label.text = launcherItem.title
            holder.label.visibility = View.VISIBLE
        }
        onViewAttached(holder, holder.itemView)
    }

    /** Called after the tile is bound, with the holder's view. */
    abstract fun onViewAttached(viewHolder: TileViewHolder, view: View)
}
