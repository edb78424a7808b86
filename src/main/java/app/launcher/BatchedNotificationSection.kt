/*
 * Builds a grouped list of batched notifications, headed by a summary action that holds everything
 * and clears the batch. Entries are grouped by key, and each group with non-dismissible entries
 * yields a header plus one row per such entry. Rows call back into the expand handler, which swaps
 * in a flag-flipped copy and keeps the model's latestSummary on the single flagged row.
 * Registrations made at creation are undone in onDetached, and clock ticks and refresh callbacks
 * only ask the model to reload.
 */
package app.launcher

import androidx.recyclerview.widget.ItemTouchHelper
import dralalio.launcher.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatchedNotificationSection(
    context: ScreenHostContext, model: CombiningCollector
) : NotificationSection<CombiningCollector>(context, model, R.string.notification_summary_arrived),
    ClockPresenter.TickListener, Refreshable {
    val adapter = BatchedNotificationAdapter(actionScope)
    /**
     * The last check time is saved before every notification is held and the batch keys are
     * emptied.
     */
    val summaryItem: DialogTextItem =
        DialogTextItem(actionScope, R.string.notification_summary_close_and_schedule, onClick = {
            with(model.batchManager) {
                saveLastCheckTime()
                for (notification in model.notifications) {
                    holdNotification(notification, true)
                }
                batchedKeys = emptyList()
                clearBatch()
            }
            dismiss()
        })

    /**
     * Both registrations here are undone in onDetached; without that, the clock and the model
     * would keep calling into a detached section.
     */
    init {
        adapter.items.setBatchingActive(buildItems())
        val swipeCallback = SwipeCallback(0, 0, adapter)
        ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        actionScope.clockPresenter.addListener(this)
        model.expandedHandler = this
    }

    fun buildItems(): List<HomeItem> {
        val items = ArrayList<HomeItem>()
        val notifications = model.batchEntries
        // LinkedHashMap keeps groups in the order their first entry appears in batchEntries, so
        // group order follows the model rather than the sort below.
        val itemsMap = LinkedHashMap<BatchEntry.GroupKey, MutableList<BatchEntry>>()
        for (e in notifications) {
            itemsMap.getOrPut(e.key) { ArrayList() }.add(e)
        }
        val latest = model.latestSummary
        items.add(summaryItem)
        for ((_, value) in itemsMap) {
            val handler = ::onNotificationExpandedStateChanged
            val batchEntries = ArrayList(value)
            if (batchEntries.size > 1) {
                batchEntries.sortWith(NotificationTimeComparator())
            }
            // Taken after sorting but before dismissible entries are dropped, so the header label
            // and every row action may come from an entry with no row of its own.
            val firstEntry = batchEntries.first()
            // Only non-dismissible entries become rows, so a group whose entries are all
            // dismissible adds nothing, not even a header.
            batchEntries.removeAll { it.notification.isDismissible }
            // Header text is only taken from the group when more than one row remains
            val latestItem = value.takeIf { batchEntries.size != 1 }
                ?.firstOrNull { it.notification.isDismissible }
            items.addAll(buildList(batchEntries.size + 1) {
                if (batchEntries.isNotEmpty()) {
                    var summaryString: CharSequence? = firstEntry.notification.subtitle().label
                    var text = latestItem?.channelInfo?.text
                    if (text == null) {
                        // Without channel text, several rows show their count: label Mail with 3
                        // rows gives "Mail • 3". A single row shows the label alone, and no label
                        // with no text gives "".
                        text = if (batchEntries.size != 1) "${batchEntries.size}" else null
                    }
                    if (!text.isNullOrEmpty()) {
                        summaryString = if (summaryString.isNullOrEmpty()) text
                        else "$summaryString \u2022 $text"
                    }
                    add(
                        SummaryHeaderItem(
                            actionScope,
                            summaryString ?: "",
                            ExpandedHeaderTag(1, firstEntry.notification)
                        )
                    )
                    for (item in batchEntries) {
                        val action = BatchedRowAction(firstEntry.notification, item.notification)
                        // Marks the row whose notification key matches that of the row held in
                        // latestSummary.
                        val grouped = item.notification.key == latest?.key?.notification?.key
                        add(BatchedNotificationHsi(actionScope, item, action, handler, grouped))
                    }
                }
            }) }
        return items
    }

    // Replaces the row with a copy whose flag is flipped, restoring the previously flagged row
    private fun onNotificationExpandedStateChanged(notification: BatchedNotificationHsi) {
        val ni = adapter.items
        val n =
            BatchedNotificationHsi(
                notification.context,
                notification.key,
                notification.title,
                notification.template,
                !notification.isDismissible
            )
        // Only pending replacements are cleared; the restored previous row and the flipped row
        // then take the places of the rows of their ids, and the other rows stay.
        ni.removeAll()
        ImageViewUtil.setImage(iconView, null)
        // The old flagged row is restored only when the new row is flagged, so at most one stays
        // flagged. Tapping A while B is flagged adds B unflagged and A flagged; tapping the
        // flagged A again adds only A unflagged.
        if (n.isDismissible) {
            model.latestSummary
                ?.let { n ->
                    ni.add(
                        BatchedNotificationHsi(
                            n.context,
                            n.key,
                            n.title,
                            n.template,
                            !n.isDismissible
                        )
                    )
                }
        }
        ni.add(n)
        ni.notifyChanged()
        // Becomes null when a row is unflagged, so the next flag has nothing to restore.
        model.latestSummary = if (n.isDismissible) n else null
    }

    override fun onDetached() {
        actionScope.clockPresenter.removeListener(this)
        model.expandedHandler = null
        super.onDetached()
    }

    override fun refresh() {
        ImageViewUtil.setImage(iconView, null)
        adapter.items.updateItems(buildItems())
    }

    override fun onTick(time: Long) {
        // The tick time is not read; every tick reloads the model in actionScope.
        actionScope.launch {
            model.reload()
        }
    }

    override fun refreshAfterDelay(notification: NotificationItem) {
        actionScope.launch {
            // Waits one second before reloading, whereas refreshOnDismiss reloads at once.
            delay(1_000)
            model.reload()
        }
    }

    override fun refreshOnDismiss(notification: NotificationItem) {
        actionScope.launch {
            model.reload()
        }
    }
}
