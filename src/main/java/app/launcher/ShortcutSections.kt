package app.launcher

/**
 * The sections the shortcuts of a selection list are listed under: the user's own shortcuts come
 * in one section after the apps.
 */
class ShortcutSections {
    val category: SortCategory = object : SortCategory(1) {
        override fun toString(): String = "ShortcutSections.category"
    }

    /** The section of the user's own shortcuts that have no icon of their own, such as folders. */
    val defaultIcon: SortCategory
        get() = category
}
