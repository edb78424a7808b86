package app.launcher

/**
 * A view of items that sits at a position among a known number of siblings, e.g. the second of
 * three rows; notifications shown in it keep that position.
 */
interface IndexedItem {
    /** The position among the siblings. */
    val index: Int

    /** How many siblings there are. */
    val count: Int
}
