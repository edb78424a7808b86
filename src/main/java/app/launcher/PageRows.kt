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

/**
 * The home page's rows: the favourites (the tree's root feed, in their order) on top, then those of
 * the app list under it, built as that list builds them.
 */
suspend fun HomeScreen.buildHomeRows() {
    val list = getRepository().adapter ?: return
    list.buildItems()
    // A favourite's row has an id of its own (the list's ids are stable and unique, and the app
    // list lists the same app); with the desktop labels hidden, its tile blanks its title (flag bit 2).
    val hideLabels = getPrefs().getBoolean("dralalio.launcher.key.HIDE_DESKTOP_LABELS", false)
    val favorites = owner.tree.rootNode.items.map { item ->
        TextItem(owner, 0, item, IdGenerator.combineId(item, 1), item.category).apply { if (hideLabels) flags = flags or 2 }
    }
    children = favorites + list.children
}
