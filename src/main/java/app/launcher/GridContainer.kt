package app.launcher

/** A container laid out in cells: an item is inserted into a free cell instead of appended. */
interface GridContainer {
    /** Puts [item] into the first free cell. */
    fun insert(item: DataItem)
}
