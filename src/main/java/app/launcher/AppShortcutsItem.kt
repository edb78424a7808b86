package app.launcher

/**
 * The row of an app's shortcuts posted to the home list: [appShortcuts] of [parent], with the
 * node the item is cached under ([itemNode]) and the boundary node it sits in ([boundaryNode]).
 */
class AppShortcutsItem(
    host: ActionScope,
    val parent: DataItem,
    val itemNode: Feed,
    val boundaryNode: BoundaryNode,
    val appShortcuts: List<DataItem>,
) : TextItem(
    host,
    0,
    parent,
    IdGenerator.combineId(parent, appShortcuts.size),
    parent.category,
)
