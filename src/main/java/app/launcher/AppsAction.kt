package app.launcher

/**
 * The first row of the app list: a blank tile (the padding tile, view type 1) as tall as the home
 * screen's top padding, so the apps start below it. Rebuilt when the padding changes.
 */
class AppsAction(ly: ActionScope, val height: Int) : HomeItem(ly, 1, 0L, 4) {
    override fun bindItem(tileViewHolder: TileViewHolder) {
        val view = tileViewHolder.itemView
        val params = view.layoutParams
        // The layout is requested again only when the height changes.
        if (params != null && params.height != height) {
            params.height = height
            view.layoutParams = params
        }
    }

    override fun isSameContent(other: HomeItem): Boolean =
        super.isSameContent(other) && other is AppsAction && other.height == height
}
