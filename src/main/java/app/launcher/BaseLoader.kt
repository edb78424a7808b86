package app.launcher

/**
 * A home screen section whose items are looked up one by one, working in [viewModel] for the
 * page [sidebarState]: [supportedKeys] lists the items it shows, [findItem] gives the tile info for
 * one item, or null when it does not show it.
 */
abstract class BaseLoader(@JvmField val viewModel: ActionScope, @JvmField val sidebarState: HomeScreen) :
    CardBase(viewModel, sidebarState) {

    abstract val supportedKeys: List<DataItem>

    abstract fun findItem(item: DataItem): ItemInfo?

    override fun getItems(): List<DataItem> = supportedKeys

    override fun getItemInfoFor(item: DataItem): ItemInfo? = findItem(item)
}
