package app.launcher

/**
 * A row of a list that shows one data item, listed under [tint] when given, else under the item's
 * own section.
 */
open class ListEntry(
    owner: ActionScope,
    layoutId: Int = 0,
    target: DataItem,
    tint: SortCategory? = null,
) : TextItem(owner, layoutId, target, IdGenerator.threadId(target), tint ?: target.category)
