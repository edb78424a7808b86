package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class CombiningCollector(private val source: BatchNotificationManager, private val channel: ValueProvider3<Unit>? = null) : BaseDialog(), BatchNotificationManager.BatchListener {
    lateinit var scope: Job
    var listener: Listener? = null
    var currentValues: List<NotificationItem> = emptyList()
    var previousValues: List<NotificationRow> = emptyList()
    init {
        source.batchListener = this
    }

    override fun cancelChannel() {
        channel?.get2()
        source.batchListener = null
    }

    suspend fun combine() {
        // Snapshot taken before switching threads, so the comparison uses the list published when
        // this call began.
        val previous = currentValues
        val combiner = withContext(Dispatchers.Default) {
            val values = source.partitionActiveNotifications().first
            // true when the active notifications differ from the last published ones
            val filter = run {
                if (values.size != previous.size)
                    return@run true
                var i = 0
                while (i < values.size)
                    // Sizes are equal here, so previous[i] stays in range; i advances inside the
                    // index expression.
                    if (!values[i].isSameNotification(previous[i++])) return@run true
                return@run false
            }
            if (!filter)
                // An unchanged list yields null, and the elvis below returns without touching
                // state or calling onDone.
                return@withContext null
            val dateTimeReceiver = values.map { GfxHostEntity -> NotificationRow(GfxHostEntity) }
            dateTimeReceiver.run { Pair(values, this) }
        } ?: return

        // Both lists are set together after the background work, so listeners see them paired when
        // onDone fires.
        currentValues = combiner.first
        previousValues = combiner.second
        listener?.onDone()
        expandedHandler?.refresh()

    }

    override fun onUpdate(item: NotificationItem) {
        listener?.onUpdate(item)
    }

    override fun createScreen(context: ScreenHostContext): BaseScreen<out BaseDialog> {
        return BatchedNotificationSection(context, this)
    }

    override fun onAdd(item: NotificationItem) {
        listener?.onAdd(item)
    }


    interface Listener {
        fun onDone()
        fun onUpdate(item: NotificationItem)
        fun onAdd(item: NotificationItem)

    }

    // Appended (BatchedNotificationSection): the collector read by the names its screen uses.
    /** The manager holding the batched notifications. */
    val batchManager: BatchNotificationManager
        get() = source

    /** The active batched notifications last published. */
    val notifications: List<NotificationItem>
        get() = currentValues

    /** Collects the batched notifications again, publishing them when they changed. */
    suspend fun reload() = combine()

    /** The rows last published, each under its app. */
    val batchEntries: List<BatchEntry>
        get() = previousValues.map { BatchEntry(it) }

    /** The row shown expanded now, if any. */
    var latestSummary: BatchedNotificationHsi? = null

    /** The screen that shows the rows again when they change. */
    var expandedHandler: Refreshable? = null
}
