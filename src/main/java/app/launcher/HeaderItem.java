package app.launcher;

/**
 * A home row that stands for one data item, such as an app's tile: it shows that item and hands it
 * to whoever acts on the row.
 */
public interface HeaderItem {
    /** The item this row shows. */
    DataItem getPayload();

    /** The item the row's dialogs and actions work on: the one it shows. */
    default DataItem getDataItem() {
        return getPayload();
    }

    /** The row as the item it shows. */
    default DataItem asItem() {
        return getPayload();
    }

    /** The key of the icon this row shows: the key of its item. */
    default ItemKey getIconKey() {
        return getPayload().getItemKey();
    }

    /** The item whose section this row heads, for revealing it: the item it shows. */
    default DataItem getSectionKey() {
        return getPayload();
    }
}
