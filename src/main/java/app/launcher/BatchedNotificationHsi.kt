package app.launcher

import android.view.View

/**
 * The row of one batched notification ([key]) in the summary: a tap opens it ([title]), a long
 * press hands the row to [template], which expands or collapses it; [isDismissible] is whether it
 * is shown expanded. Its copies keep its id, so a copy takes its place in the list.
 */
class BatchedNotificationHsi(
    val context: ActionScope,
    val key: BatchEntry,
    val title: BatchedRowAction,
    val template: (BatchedNotificationHsi) -> Unit,
    val isDismissible: Boolean,
) : HomeItem(context, 5, key.notification.key.hashCode().toLong()) {

    private val item: NotificationItem
        get() = key.notification.notification

    override fun bindItem(holder: TileViewHolder) {
        item.bindContent(context, item.getViewState(), holder as NotificationConversationHolder, false, false, true, isDismissible)
    }

    override fun onTap(holder: TileViewHolder, view: View) { title.run(context, view) }

    override fun onLongClick(holder: TileViewHolder, view: View): Boolean {
        template(this)
        return true
    }

    override fun isSameContent(other: HomeItem): Boolean =
        other is BatchedNotificationHsi && other.isDismissible == isDismissible &&
            other.item.isSameNotification(item) && other.item.isContentSame(item)
}
