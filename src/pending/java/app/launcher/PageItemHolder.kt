package app.launcher

import android.view.View
import kotlinx.coroutines.launch

class PageItemHolder(
    scope: ActionScope,
    launcherItem: DataItem,
    val item: Feed,
    val presenter: ItemsPresenter,
    sortCategory: SortCategory
) :
    TileItem(
        scope,
        22,
        launcherItem,
        0L,
        sortCategory,
        8
    ) {
    override fun bindItem(holder: TileViewHolder) {
        super.bindItem(holder)
        // Fails with IllegalArgumentException if the holder is not a LabelTileHolder.
        require(holder is SecondaryTextTileViewHolder)
        holder.label.visibility = View.GONE
    }

    override fun onViewAttached(viewHolder: TileViewHolder, view: View) {
        // A query is launched on every attach, so reattaching the view queries again.
        scope.launch { scope.manager.queryItems(launcherItem, item, presenter) }
    }
}
