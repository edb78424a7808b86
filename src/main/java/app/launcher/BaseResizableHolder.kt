package app.launcher

/**
 * A row of the widget resize list: the widget's item, its resize entry and span, bound to a tile
 * holder by the subclass.
 */
abstract class BaseResizableHolder(
    @JvmField val viewModel: ActionScope,
    @JvmField val launcherItem: DataItem,
    @JvmField val resizeItem: WidgetResizeItem,
    @JvmField val span: Int,
    @JvmField val isHeader: Boolean,
    @JvmField val layoutId: Int,
    @JvmField val columns: Int,
) {
    /** The item whose span this row describes. */
    abstract fun getSpanInfo(): DataItem

    /** Fills the holder's views for this row. */
    abstract fun bind(holder: TileViewHolder)

    /** The adapter view type of this row. */
    abstract fun getItemViewType(): Int
}
