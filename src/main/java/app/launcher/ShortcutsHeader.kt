package app.launcher

/**
 * A selection list chooses the items of one node of the node tree: a top-level node, or the node
 * holding the items below one item (a folder).
 */
typealias ShortcutsHeader = Feed

/** A node holding a single item, like the one for an item at a boundary of the home list. */
typealias SingleItemHeader = BoundaryNode

/** The node's id: its node type for a top-level node, the owning item's key for a node below an item. */
val Feed.id: Int
    get() = type

/** For a node holding the items below one item, that item's key; 0 for a top-level node. */
val Feed.parentId: Int
    get() = if (kind == 0) 0 else type

/** Stores [items] as the node's items; with [persist] the change is also written to the database. */
fun Feed.saveItems(items: List<DataItem>, persist: Boolean) = setItems(items, persist)
