package app.launcher

/**
 * The blank row at the top of a page (the padding tile, view type 1) that keeps the first real
 * row below the page's header; its height is the header's.
 */
class ObserverItem(owner: ActionScope, val height: Int) : HomeItem(owner, 1, 0L, 4) {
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
        super.isSameContent(other) && other is ObserverItem && other.height == height
}
