package app.launcher

/**
 * How a section shows one of its items on the home screen: the tile type, the item's position id
 * within the section, the icon drawn beside it, and the item itself.
 */
open class ItemInfo(
    @JvmField val scope: ActionScope,
    @JvmField val type: Int,
    @JvmField val index: Int,
    @JvmField val iconRes: Int,
    @JvmField val item: DataItem,
    @JvmField val label: CharSequence? = null,
)
