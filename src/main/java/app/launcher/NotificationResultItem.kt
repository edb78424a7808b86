package app.launcher

/**
 * A popup entry for an item that has a notification showing: the row of [childItem] together with
 * that notification, which the row's actions open or dismiss.
 */
class NotificationResultItem(
    host: ActionScope,
    parent: DataItem,
    childItem: DataItem,
    val actionNotification: NotificationRecord,
    index: Int,
    showHeader: Boolean,
) : ItemResult(host, parent, childItem, index, showHeader)
