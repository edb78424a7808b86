/*
 * Loads feeds in the background and finds items across them. load runs once while the theme is
 * loaded and the desktop state is ready. It builds the feed list on the IO dispatcher from the
 * feed snapshot, replaces the stored list, then passes each feed's items to sidebarState. reset
 * cancels that job and clears the list so load can run again.
 */
package app.launcher

import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemLoader(viewModel: ActionScope, sidebarState: HomeScreen) : BaseLoader(viewModel, sidebarState) {
    override val supportedKeys: List<DataItem>
        get() = emptyList<DataItem>()

    private val items = mutableListOf<Feed>()
    private var idBase = 1000000

    private var job: Job? = null
    private var loaded = false

    override fun findItem(item: DataItem): ItemInfo? {
        // Until both readiness checks pass, no item is found, even if feeds were loaded earlier.
        if (!isReady())
            return null
        for ((feedIndex, feed) in items.withIndex()) {
            val index = feed.items.indexOf(item)
            if (index >= 0) {
                // Feed position and position within the feed are packed into one id
                val index = (idBase + feedIndex) * 1000 + index
                Logger.debug("requestHsi: %s index: %s", item, index)
                return TaskItem(viewModel, 8, index, iconId = R.drawable.ic_flash_filled_on_wallpaper_24dp, inputText = item)
            }
        }
        return null
    }

    fun publish(feed: Feed) {
        sidebarState.applyItems(feed.items)
    }

    fun reset() {
        job?.cancel()
        job = null

        items.clear()
        loaded = false
    }

    @Synchronized
    fun load() {
        if (!loaded && isReady()) {
            // Set before launching so repeated calls cannot start a second job.
            loaded = true

            job = viewModel.launch {
                val newList: List<Feed> = withContext(Dispatchers.IO) {
                    try {
                        viewModel.feeds.snapshot.items.map {
                            viewModel.indexTree.cachedNode(it.id, 2, true, NodeCreator(viewModel.indexTree, it.id))
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e, null)
                        emptyList()
                    }
                }
                items.clear()
                items.addAll(newList)
                for (feed in items) {
                    publish(feed)
                }
            }
        }
    }


    private fun isReady() = viewModel.themeManager.isLoaded && viewModel.desktopState.getState().ready
}

/** The tree of item feeds, where a feed's node is found by its level. */
private val ActionScope.indexTree: NodeTree
    get() = tree
