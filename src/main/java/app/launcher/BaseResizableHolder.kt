package app.launcher

/**
 * A home row that shows a widget ([resizeItem]) for [launcherItem]: its tile type is [layoutId],
 * and the subclass binds the widget to the tile holder. As a row that stands for its item, a long
 * press opens the widget's options.
 */
abstract class BaseResizableHolder(
    @JvmField val viewModel: ActionScope,
    @JvmField val launcherItem: DataItem,
    @JvmField val resizeItem: WidgetResizeItem,
    @JvmField val span: Int,
    @JvmField val isHeader: Boolean,
    @JvmField val layoutId: Int,
    @JvmField val columns: Int,
) : HomeItem(viewModel, layoutId, IdGenerator.combineId(launcherItem, layoutId)), HeaderItem {
    /** The item whose span this row describes. */
    abstract fun getSpanInfo(): DataItem

    /** Fills the holder's views for this row. */
    abstract fun bind(holder: TileViewHolder)

    /** The adapter view type of this row. */
    abstract fun getItemViewType(): Int

    override fun bindItem(tileViewHolder: TileViewHolder) = bind(tileViewHolder)

    override fun getPayload(): DataItem = getSpanInfo()

    /** The row shows the same only while it holds the same item instance: a changed widget is bound again. */
    override fun isSameContent(other: HomeItem): Boolean =
        super.isSameContent(other) && other is HeaderItem && getPayload().isSameInstance(other.payload)

    /** A widget spans the whole width. */
    override fun isFullWidth(): Boolean = true
}
