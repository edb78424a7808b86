package app.launcher

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The launcher's items in memory, each under its [ItemKey]: apps, shortcuts and widgets as the
 * loaders place them. Changes are made in batches through a [ChangeSet]; when a batch ends, the
 * listeners hear which items were added, which replaced an item with the same key, and which were
 * removed.
 */
class ItemRepository {

    /** Told after every batch that changed something. */
    val listeners: MutableList<FeedListener> = CopyOnWriteArrayList()

    private val items = LinkedHashMap<ItemKey, DataItem>()

    /** The apps held now (key kind 1). */
    val apps: List<AppEntry2?>
        get() = synchronized(this) { items.values.filterIsInstance<AppEntry2>() }

    /** The widgets held now. */
    val widgets: List<WidgetResizeItem>
        get() = synchronized(this) { items.values.filterIsInstance<WidgetResizeItem>() }

    /**
     * The items of [keys] in the order of the keys. A key with no item is skipped; with [strict]
     * it is an error instead.
     */
    fun findItems(keys: List<ItemKey>, strict: Boolean): List<DataItem> = synchronized(this) {
        keys.mapNotNull { key ->
            items[key] ?: if (strict) throw IllegalStateException("No item for $key") else null
        }
    }

    /**
     * The app with the given id (its App row's, as the callers' ids are; a quick action or a
     * shortcut may share the number); null when none has it, unless [strict].
     */
    fun resolveItem(id: Int, strict: Boolean): DataItem? = synchronized(this) {
        items[ItemKey(id, 0)]
            ?: if (strict) throw IllegalStateException("No item with id $id") else null
    }

    /** The item under [key], or null when none is there; the feed's callers drop such entries. */
    @Suppress("UNUSED_PARAMETER")
    fun resolveItem(key: ItemKey, strict: Boolean): DataItem? = synchronized(this) { items[key] }

    /** Same as [resolveItem]. */
    fun getItemAt(id: Int, strict: Boolean): DataItem? = resolveItem(id, strict)

    /** Runs [block] on one change set and then tells the listeners what it changed. */
    fun runBatch(block: (ChangeSet) -> Unit) {
        transaction(block)
    }

    /**
     * Runs [block] on one change set, holding the repository for its whole run, and returns what
     * the block returns. The listeners are told after the repository is let go.
     */
    fun <T> transaction(block: (ChangeSet) -> T): T {
        val changes = ChangeSet()
        val result = synchronized(this) { block(changes) }
        changes.notifyListeners()
        return result
    }

    /** The changes of one batch. */
    inner class ChangeSet {
        val addedItems = ArrayList<DataItem>()
        val updatedItems = ArrayList<DataItem>()
        val removedItems = ArrayList<DataItem>()

        /** Puts [item] under its key, replacing the item that was there. */
        fun placeItem(item: DataItem) {
            val previous = items.put(item.itemKey, item)
            if (previous == null) addedItems.add(item) else updatedItems.add(item)
        }

        fun add(item: DataItem) = placeItem(item)

        fun added(item: DataItem) = placeItem(item)

        /**
         * Removes the item under [key] and tells the listeners of it. A key with no item is
         * skipped; with [strict] it is an error instead, as in [findItems].
         */
        fun removeItem(key: ItemKey, strict: Boolean) {
            val removed = items.remove(key)
                ?: if (strict) throw IllegalStateException("No item for $key") else return
            removedItems.add(removed)
        }

        /** The item held now under the key of [item], or [item] itself when none is. */
        fun resolve(item: DataItem): DataItem = items[item.itemKey] ?: item

        internal fun notifyListeners() {
            if (addedItems.isEmpty() && updatedItems.isEmpty() && removedItems.isEmpty()) return
            for (listener in listeners) {
                listener.onChanged(addedItems, updatedItems, removedItems)
            }
        }

        /** Removes the items under [keys], as [removeItem] does. */
        fun addRequest(keys: List<ItemKey>, strict: Boolean) {
            for (key in keys) removeItem(key, strict)
        }

        /** Removes the item under [key], as [removeItem] does. */
        fun addRequest(key: ItemKey, strict: Boolean) = removeItem(key, strict)
    }

    /** The intent shortcuts held now. */
    val intentShortcuts: List<IntentShortcutItem>
        get() = synchronized(this) { items.values.filterIsInstance<IntentShortcutItem>() }

    // Appended (UnusedItemRemover): copies it may sort and walk while the store changes.
    fun copyShortcuts(): MutableList<IntentShortcutItem> = intentShortcuts.toMutableList()

    fun copyWidgets(): MutableList<WidgetResizeItem> = widgets.toMutableList()

    /** The item held now under the key of [item], or [item] itself when none is. */
    fun resolve(item: DataItem): DataItem = synchronized(this) { items[item.itemKey] ?: item }

    /** Every item held now, in the order they were placed. */
    fun allItems(): List<DataItem> = synchronized(this) { items.values.toList() }

    /**
     * Puts in what a start finds stored, before the item tree is built on it: the stored apps,
     * shortcuts and widgets and the quick actions (an item a sync placed first stays), and the stored
     * feed entries that the tree resolves against them. Room refuses the main thread, so the database is read on the IO
     * dispatcher while the caller waits.
     */
    fun loadStored(component: ItemComponent, notifier: ChangeNotifier) {
        val stored = runBlocking(Dispatchers.IO) {
            notifier.reload()
            FindAppsTask(component).run() +
                component.database.saveDao().recentEntries.map { IntentShortcutItem(component, it) } +
                component.database.widgetDao().loadAll().map { WidgetResizeItem(component, it) } +
                listOf(0x1, 0x2, 0x3, 0x4, 0x6, 0x14, 0x15, 0x5A, 0x64).map { QuickAction(component, it) }
        }
        synchronized(this) { for (item in stored) items.putIfAbsent(item.itemKey, item) }
    }
}
