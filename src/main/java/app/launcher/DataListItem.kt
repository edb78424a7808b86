package app.launcher

/** A list row that stands for one data item. */
interface DataListItem {
    val dataItem: DataItem
}
