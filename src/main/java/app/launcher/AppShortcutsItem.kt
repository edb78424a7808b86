package app.launcher

/**
 * The page that edits [parent]'s pop-up: a selection over the item's child node ([itemNode]), whose
 * entries the pop-up lists before the app's own shortcuts ([appShortcuts]); [boundaryNode] is the
 * item's widget slot.
 */
class AppShortcutsItem(
    host: ActionScope,
    val parent: DataItem,
    val itemNode: Feed,
    val boundaryNode: BoundaryNode,
    val appShortcuts: List<DataItem>,
) : AppSelectionAdapter(host, itemNode)
