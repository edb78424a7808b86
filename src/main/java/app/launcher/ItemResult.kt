package app.launcher

/**
 * One entry of an item's popup: a row showing [childItem], at position [index] among the popup's
 * entries. With [showHeader] the row is listed under the child's own section, else under none.
 */
open class ItemResult(
    host: ActionScope,
    parent: DataItem,
    val childItem: DataItem,
    val index: Int,
    val showHeader: Boolean,
) : TextItem(
    host,
    0,
    childItem,
    IdGenerator.combineId(childItem, index),
    if (showHeader) childItem.category else SortCategory.DEFAULT,
) {
    /** The item whose popup lists this row. */
    val parentItem: DataItem = parent
}
