package app.launcher

/**
 * Where a notification row sits among the rows loaded for one item: the owner that asked for the
 * rows (2 for the item itself, 3 for a selected row of it), the key the rows share, and the row's
 * index. A negative index asks for a load; each loaded row gets its own slot with index 0, 1, ...
 * under the same owner and key. Slots compare by value, so a reloaded row matches the one it
 * replaces.
 */
data class ItemSlot(
    val owner: Int,
    val key: String? = null,
    val index: Int = -1
)
