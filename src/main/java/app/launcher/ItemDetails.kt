package app.launcher

/**
 * What a details dialog is opened on: the [item] it describes and the [source] item it was opened
 * from (callers pass the same item for both when the dialog is opened on the item itself).
 */
class ItemDetails(val item: DataItem, val source: DataItem) : Sortable {
    override fun asItem(): DataItem = item
}
