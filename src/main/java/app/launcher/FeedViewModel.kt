package app.launcher

import androidx.lifecycle.MutableLiveData

import android.graphics.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedViewModel(
  private val host: ActionScope,
  item: DataItem,
  val itemList: List<DataItem>,
  private val screenSize: Point,
  private val isCompact: Boolean,
  private val isLandscape: Boolean,
  sources: List<HomeItem>,
  initialItems: List<SelectableItem>,
  overrideActions: List<HomeItem>
) : BaseDialog() {
  val itemState = ItemListState(host, sources, overrideActions, item)
  val cacheStore = host.iconCache
  @JvmField val repository = host.notificationSettings
  private val currentItem = item
  private var selectedItem: DataItem = currentItem
  var autoPlayEnabled: Boolean = false
  val loadingState = MutableLiveData(false)
  var pendingItem = MutableLiveData<QueueEntry?>()
  private var listener: WidgetResizeItem? = null

  /**
   * Submitting first lets the pending-message check run before the group is marked as dismissed.
   */
  init {
    submitItems(initialItems)
    markGroupSeen()
  }

  /** Publishes the pending entry and, if asked, clears a stale or unrelated pending message. */
  private fun setCurrentItem(item: QueueEntry?, checkNext: Boolean) {
    if (checkNext) {
      val cacheItem = cacheStore.pendingMessage
      // A pending message is kept for ten minutes and only for the shortcut it belongs to.
      val shouldReset =
        cacheItem == null ||
          System.currentTimeMillis() - cacheItem.timestamp >= 600_000L ||
          currentItem !is AppEntry2 ||
          cacheItem.owner != (currentItem as AppEntry2).host

      if (shouldReset) {
        cacheStore.pendingMessage = null
      }
    }

    pendingItem.value = item
  }

  /** Submits a list of items to the list state and updates the loading state. */
  private fun submitItems(items: List<SelectableItem>) {
    itemState.items = items
    itemState.refresh()

    val itemCount = items.size
    val hasSelectable = items.any { it.controller.isSelectable }
    // A pending entry is set only when exactly one item is shown; none or several leave it null.
    val item = if (itemCount == 1) items.single().viewState.reply else null

    setCurrentItem(item, true)
    loadingState.value = hasSelectable

    // On API levels below 29, the group is also reported as seen each time items are submitted.
    if (!ApiLevels.isAtLeastApi29) {
      val itemHost = currentItem.host
      repository.scope.launch { GroupSeenAction(itemHost) }
    }
  }

  /** Plays the pending entry's notification, or loads the next items when auto-play is off. */
  fun playNextItem(allRead: Boolean) {
    if (autoPlayEnabled) {
      pendingItem.value
        ?.let { entryFromNext ->
          val notification = entryFromNext.item
          repository
            .findGroup(notification.userKey)
            ?.items
            ?.firstOrNull { notification === it || notification.isSameAs(it) }
            ?.let { targetNotification ->
              host.launch {
                // The view state is read on the IO dispatcher and the rest of the block runs back
                // on the launching context.
                val item = withContext(Dispatchers.IO) { targetNotification.viewState }
                val entryFromNext = item.queueEntry
                if (entryFromNext != null) {
                  val selectedItem =
                    SelectableItem(
                      host,
                      targetNotification,
                      currentItem,
                      item,
                      ItemSlot(2),
                      true,
                      true
                    )

                  itemState.adapter.update(arrayOf<HomeItem>(selectedItem), false)
                  loadingState.value = false
                }
                // This runs even when the entry is null, so a notification without a queue entry
                // clears the pending item. Passing false leaves the cached pending message as it
                // is.
                setCurrentItem(entryFromNext, false)
              }

              // Returning here skips the dismissCurrent fallback below, so it runs only when there
              // is no pending entry or no matching notification is found in the group.
              return
            }
        }
        ?: host.iconCache.dismissCurrent()
    } else {
      host.launch {
        val options: ItemSlot
        if (selectedItem == currentItem) {
          options = ItemSlot(2)
        } else {
          // This is -1 when the selected item is not in the list.
          val selectedIndex = itemList.indexOf(selectedItem)
          options =
            ItemSlot(
              3,
              index = selectedIndex
            )
        }

        val items = repository.loadItems(host, selectedItem, options)
        // An empty reload closes the current item only when items were already shown and not
        // everything is read; otherwise the empty list is submitted and the pending item becomes
        // null.
        if (items.isEmpty() && itemState.items.isNotEmpty() && !allRead) {
          host.iconCache.dismissCurrent()
        } else {
          submitItems(items)
        }
      }
    }
  }

  /** Creates the screen for this dialog. */
  override fun createScreen(context: ScreenHostContext): BaseScreen<*> {
    return QuickReplyHolder(context, this)
  }

  /** Indicates whether there is a pending item to display. */
  fun hasPendingItem(): Boolean {
    return pendingItem.value != null && autoPlayEnabled
  }

  /** Marks all items of the group as dismissed when its latest item is not dismissed yet. */
  private fun markGroupSeen() {
    // A failure is only logged, so construction still finishes.
    try {
      val group = repository.findGroup(currentItem.host)
      if (group != null) {
        val latest = group.latest
        if (latest != null && !latest.isDismissed) {
          group.items.forEach { it.isDismissed = true }
        }
      }
    } catch (error: Exception) {
      logError(error)
    }
  }

  // ---- The popup's queue as the anchored popup controller reads it (AnchoredPopupController) ----
  /** The queue of entries this popup plays. */
  val itemQueue: FeedViewModel
    get() = this

  /** The entry being played, or null when none is. */
  fun activeEntry(): QueueEntry? = pendingItem.value

  /** Makes [entry] the pending one; with [allowExpand] a stale pending message is cleared too. */
  fun selectItem(entry: QueueEntry, allowExpand: Boolean) {
    setCurrentItem(entry, allowExpand)
  }
  // ---- Members the quick reply screen reads ----
  /** The entry whose reply field is shown, or null when none is. */
  val replyContainer: MutableLiveData<QueueEntry?>
    get() = pendingItem

  /** Whether the clear all button shows: some shown notification can be dismissed. */
  val clearAllVisible: MutableLiveData<Boolean>
    get() = loadingState

  /** The screen point the popup was opened from; the panel opens and closes toward it. */
  val lastPoint: Point
    get() = screenSize

  /** The item the popup was opened for. */
  val resizeParams: DataItem
    get() = currentItem
  /** Dismisses every shown notification that allows it; the list follows the listener's update. */
  fun clearAll() {
    for (item in itemState.items) {
      item.controller.dismissIfAllowed(host)
    }
  }
  /** The widget this popup resizes, or null when it resizes none. */
  val resize: WidgetResizeItem?
    get() = listener

  // Appended (ClickHandler): Java reads the selected entry and the scope through these.
  /** The entry whose notifications the dialog shows now. */
  fun getSelectedItem(): DataItem = selectedItem

  /** The scope the dialog was opened in. */
  fun getHost(): ActionScope = host

  // Appended (AppOptionsSheet): the widget handed to this popup to resize.
  /** The widget this popup resizes; set when the options sheet hands one over. */
  var widget: WidgetResizeItem?
    get() = listener
    set(value) { listener = value }
}

/** The view model of a notification, built once and kept by the item. */
private val NotificationItem.viewState: NotificationModel
  get() = getViewState()

/** The inline reply a notification's view model offers, if any. */
private val NotificationModel.queueEntry: QueueEntry?
  get() = reply

/**
 * The popup of [homeItem] anchored at [anchorPoint], under the names the anchored popup passes:
 * [shortcuts] are its entries, [pendingItems] the notification rows it opens with, [results] the
 * rows listed and [extraResults] the rows that take the place of the item's own actions.
 */
fun FeedViewModel(
  host: ActionScope,
  homeItem: DataItem,
  shortcuts: List<DataItem>,
  anchorPoint: Point,
  desktopMode: Boolean,
  detachedPopup: Boolean,
  pendingItems: List<SelectableItem>,
  extraResults: List<HomeItem>,
  results: List<HomeItem>,
): FeedViewModel = FeedViewModel(
  host = host, item = homeItem, itemList = shortcuts, screenSize = anchorPoint, isCompact = detachedPopup,
  isLandscape = desktopMode, sources = results, initialItems = pendingItems, overrideActions = extraResults)
