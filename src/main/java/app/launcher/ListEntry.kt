package app.launcher

/**
 * A row of a list that shows one data item, listed under [tint] when given, else under the item's
 * own section. Display rows (its notification, its group's badges) are built over it.
 */
open class ListEntry(
    owner: ActionScope,
    layoutId: Int = 0,
    target: DataItem,
    tint: SortCategory? = null,
) : TextItem(owner, layoutId, target, IdGenerator.threadId(target), tint ?: target.category), ParentItem {
    private var position = 0

    override fun getSection(): DataItem = payload

    override fun getLayout(): Long = id

    override fun getProgress(): Int = position

    override fun setProgress(value: Int) {
        position = value
    }
}
