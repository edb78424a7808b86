package app.launcher

import android.view.View

/**
 * A search result tile for one launcher item (an app or a shortcut): it shows the item's title and
 * opens the item from the tapped view. [resultFlags] tells how the result was found (1 from the
 * search provider, 2 the first shortcut after the results, 4 a recent app).
 */
open class BaseShortcutAction(
    val scope: ActionScope,
    val launcherItem: DataItem,
    val resultFlags: Int,
) : HomeItem(scope, 21, 0L, 4) {

    override fun bindItem(holder: TileViewHolder) {
        if (holder is SecondaryTextTileViewHolder) {
            holder.label.text = launcherItem.title
        }
        holder.itemView.setOnClickListener { view -> onBind(holder, view) }
    }

    /** Opens the item from the view. */
    open fun onBind(holder: TileViewHolder, view: View) {
        launcherItem.bindView(scope, view, this)
    }
}
