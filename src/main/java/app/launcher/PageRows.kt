package app.launcher

import kotlinx.coroutines.launch

/**
 * Builds the page's rows again (each page loads its own off the main thread) and hands them to the
 * shared list when the page is the one shown.
 */
fun BaseHomeItem.rebuildRows() {
    owner.launch {
        buildItems()
        if (isRegistered) getRepository().submitItems(children, false)
    }
}

/** The home page's rows: those of the app list under it, built as that list builds them. */
suspend fun HomeScreen.buildHomeRows() {
    val list = getRepository().adapter ?: return
    list.buildItems()
    children = list.children
}
