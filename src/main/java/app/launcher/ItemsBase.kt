package app.launcher

/**
 * Follows the app list: told which items a change added, updated and removed, and when a picker's
 * whole list of items changes.
 */
abstract class ItemsBase : FeedListener {

    /** The items of one change: those there at first, those added and those removed. */
    abstract fun onPacksUpdated(initState: List<DataItem>, newAdded: List<DataItem>, removed: List<DataItem>)

    /** The lists a picker shows changed all at once. */
    abstract fun onPackListChanged(
        source: IconPackOptionsBuilder,
        hidden: List<DataItem>,
        apps: List<DataItem>,
        shortcuts: Collection<DataItem>,
        widgets: Collection<DataItem>,
        initial: Boolean
    )

    override fun onChanged(added: List<DataItem>, updated: List<DataItem>, removed: List<DataItem>) =
        onPacksUpdated(added, updated, removed)
}
