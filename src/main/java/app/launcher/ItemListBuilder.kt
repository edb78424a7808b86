package app.launcher

/**
 * Builds a page's list of rows together with the fast scroller's index over it: each time a row
 * of another section than the one before is added, a section entry pointing at that row's
 * position is recorded. Entries may also be added directly, e.g. a section for the top of the list
 * (index -1).
 */
class ItemListBuilder(val scope: ActionScope, capacity: Int) {
    val items = ArrayList<HomeItem>(capacity)
    val entries = ArrayList<ScrollIndex.Section>()

    /** The section entries, as other lists name them. */
    val meta: List<ScrollIndex.Section>
        get() = entries

    private var lastSection: SortCategory? = null

    val size: Int
        get() = items.size

    fun add(item: HomeItem) {
        val section = item.getDefaultSpacing()
        if (section != SortCategory.DEFAULT && section != lastSection) {
            entries.add(ScrollIndex.Section(section, items.size))
        }
        lastSection = section
        items.add(item)
    }

    /** The scroller's sections of the list built so far. */
    fun layoutInfo(): List<ScrollIndex.Section> = ArrayList(entries)

    companion object {
        /** A scroller section for [category] that scrolls to [index]. */
        @Suppress("FunctionName")
        fun Entry(category: SortCategory, index: Int): ScrollIndex.Section = ScrollIndex.Section(category, index)
    }
}
