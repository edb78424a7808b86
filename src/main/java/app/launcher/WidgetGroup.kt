package app.launcher

import android.view.View

/**
 * Header row of one package on the widget preview page: the app's icon and label over the
 * providers it offers. Tapping it shows its widget previews below it, or hides them again; one
 * package is open at a time.
 */
class WidgetGroup(
    scope: ActionScope,
    private val page: WidgetPreviewItem,
    val app: DataItem,
    val children: List<WidgetPinData>,
) : HomeItem(scope, VIEW_TYPE, app.itemKey.packed().toLong()) {

    /** The app's label, by which groups are ordered. */
    val host: String = app.title

    /** Package and user whose providers this group lists. */
    val userPackage: ActivityTarget = app.host

    /** Section of the preview rows listed under this group: the one of its app. */
    val settings: SortCategory = app.category

    override fun bindItem(tileViewHolder: TileViewHolder) {
        require(tileViewHolder is IconViewHolder)
        tileViewHolder.headerTextView.text = host
        tileViewHolder.bind(app)
    }

    override fun onTap(holder: TileViewHolder, view: View) {
        page.itemKey = if (page.itemKey == userPackage) null else userPackage
        page.loadWidgets()
    }

    companion object {
        /** Tile type of a header row with an icon. */
        const val VIEW_TYPE = 24
    }
}
