package app.launcher

/**
 * Stable list ids of selection rows. One entry can be listed several times in one dialog (as
 * selected, as a suggestion, among the shortcuts), so the id joins the row kind to the entry's
 * packed key: the kind in the high 32 bits, the key in the low 32.
 */
object ItemIds {
    @JvmStatic
    fun of(entry: DataItem, kind: Int): Long =
        (kind.toLong() shl 32) or (entry.itemKey.packed().toLong() and 0xFFFFFFFFL)
}
