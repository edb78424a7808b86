package app.launcher

/** A row that can be checked, as one of the rows of a selection group. */
interface CheckableListItem : DataListItem {
    val group: SelectionGroup

    val isChecked: Boolean

    /** Flips the row between checked and unchecked. */
    fun toggle()
}
