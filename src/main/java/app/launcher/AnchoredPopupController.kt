package app.launcher

import android.graphics.Point
import android.view.View
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnchoredPopupController(private val host: ActionScope) {
    companion object

    data class TimedMessage(
        val owner: ActivityTarget,
        val timestamp: Long,
        val message: CharSequence,
    )

    var pendingMessage: TimedMessage? = null

    fun currentPopup(): FeedViewModel? = host.dialogManager.currentDialog() as? FeedViewModel

    /**
     * Returns false without touching the dialog manager when the current dialog is not a feed
     * popup.
     */
    fun dismissCurrent(): Boolean {
        if (currentPopup() == null) return false
        host.dialogManager.dismissCurrent(false)
        return true
    }

    fun showIfReady(entry: QueueEntry): Boolean {
        val popup = currentPopup() ?: return false
        // Only start playback when the popup has no active entry yet
        if (popup.itemQueue.activeEntry() != null) {
            return false
        }
        popup.autoPlayEnabled = true
        popup.selectItem(entry, allowExpand = true)
        popup.playNextItem(allRead = false)
        return true
    }

    fun startAnchoredPopup(item: DataItem, result: HomeItem, anchor: View): Boolean {
        if (!item.isSelectable()) return false
        val desktopMode = host.viewState.getHostView().isLandscape
        // An immediate dialog is forced only for an IntentShortcutItem that needs one and whose
        // result carries code 10; any other item or result type leaves this false.
        val showDialogNow = (item as? IntentShortcutItem)?.needsDialog == true &&
            (result as? ActionResult)?.code == 10
        // Landscape always gives a detached popup, and media preloading is skipped there, so a
        // detached popup may still preload when only the dialog condition holds.
        val useDetached = desktopMode || showDialogNow
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Anchors at the view's centre in window coordinates, e.g. a 100x60 view at (40, 200)
        // gives (90, 230).
        val anchorPoint = Point(location[0] + anchor.width / 2, location[1] + anchor.height / 2)
        preparePopup(
            item = item,
            anchorPoint = anchorPoint,
            desktopMode = desktopMode,
            detachedPopup = useDetached,
            preloadMedia = !desktopMode,
        )
        return true
    }

    suspend fun collectAndPost(item: DataItem) {
        val boundaryTree = host.boundaryTree
        // Both nodes are required; a missing cached node or boundary node throws instead of adding
        // an item with partial data.
        val itemNode = requireNotNull(boundaryTree.cachedNode(item))
        val boundaryNode = requireNotNull(withContext(Dispatchers.IO) { boundaryTree.getBoundaryNode(item) })
        // Only AppEntry2 items load shortcuts, on the IO dispatcher; every other item gets an
        // empty list.
        val shortcuts = if (item is AppEntry2) {
            withContext(Dispatchers.IO) {
                host.shortcutsManager.loadShortcuts(item)
            }
        } else {
            emptyList()
        }
        host.homeViewModel.addItem(
            AppShortcutsItem(
                host = host,
                parent = item,
                itemNode = itemNode,
                boundaryNode = boundaryNode,
                appShortcuts = shortcuts,
            ),
        )
    }

    private fun preparePopup(
        item: DataItem,
        anchorPoint: Point,
        desktopMode: Boolean,
        detachedPopup: Boolean,
        preloadMedia: Boolean,
    ) {
        // Repeats the selectability check because this launches work that ends in a dialog being
        // shown.
        require(item.isSelectable())
        host.launch {
            val mediaItems = withContext(Dispatchers.IO) {
                loadPendingItems(item, preloadMedia)
            }
            val shortcuts = host.shortcutsManager.getPopupItems(item, withSiblings = true)
            // Detached popups show their results without headers
            val shortcutResults = toResults(item, shortcuts, !detachedPopup)
            val extraResults = host.notificationSource.loadExtras(
                host = host,
                item = item,
                section = SectionSpec(2),
            )
            val feedView = FeedViewModel(
                host = host,
                homeItem = item,
                shortcuts = shortcuts,
                anchorPoint = anchorPoint,
                desktopMode = desktopMode,
                detachedPopup = detachedPopup,
                pendingItems = mediaItems,
                extraResults = extraResults,
                results = shortcutResults,
            )
            host.homeActivityController.postWithReference { activityRef ->
                val activity = activityRef.get()
                // The popup is built off the main flow, so the activity may be gone or already
                // showing its home state by the time this runs; in either case the dialog is
                // dropped and no analytics event is sent.
                if (activity is HomeActivity && !activity.homeState().isShowing) {
                    host.dialogManager.showDialogDefaults(feedView)
                    host.analytics.trackStartExplorationAction()
                }
            }
        }
    }

    fun toResults(item: DataItem, shortcuts: List<DataItem>, showHeader: Boolean): List<HomeItem> =
        shortcuts.mapIndexed { index, shortcut ->
            val allowHeader = showHeader && shortcut !is WidgetItem
            // An item with a matching notification becomes a notification result; the index keeps
            // the shortcut's position either way.
            when (val notification = host.notificationSource.find(shortcut)) {
                null -> ItemResult(
                    host = host,
                    parent = item,
                    childItem = shortcut,
                    index = index,
                    showHeader = allowHeader,
                )
                else -> NotificationResultItem(
                    host = host,
                    parent = item,
                    childItem = shortcut,
                    actionNotification = notification,
                    index = index,
                    showHeader = allowHeader,
                )
            }
        }

    /**
     * The icon pack whose icon groups may be kept in [cachedIconPacks]: the launcher's active
     * pack, so picking an icon from it again does not read the pack again.
     */
    val defaultIconSize: String?
        get() = host.iconSettings.getIconPackPackage()

    /** The icon groups of the active icon pack, once read (kept by the icon settings, which drop them when the pack changes). */
    var cachedIconPacks: List<IconGroup>?
        get() = host.iconSettings.iconPackGroups
        set(value) {
            host.iconSettings.iconPackGroups = value
        }

    // ---- The notification rows a popup opens with (preparePopup) ----
    /** The rows of the item's notifications; none when media is not preloaded. */
    private suspend fun loadPendingItems(item: DataItem, preloadMedia: Boolean): List<SelectableItem> =
        if (preloadMedia) host.notificationSettings.loadItems(host, item, ItemSlot(2)) else emptyList()

    // ---- What the home list asks of the popup from an icon (ItemAdapter) ----
    /**
     * Opens the anchored popup of the item under [key] from its icon [anchor]; false when no item
     * has the key or the item opens none.
     */
    fun animateIcon(key: ItemKey, result: HomeItem, anchor: View): Boolean {
        val item = host.getKoin().get<ItemRepository>().findItems(listOf(key), false).firstOrNull() ?: return false
        return startAnchoredPopup(item, result, anchor)
    }

    /** Closes the popup shown now, as when a row starts being dragged. */
    fun clear() {
        dismissCurrent()
    }

    // ---- Appended (h3): under the name a notification row's handle calls it (DragItem) ----
    /** A touch on a notification row's handle opens the item's pop-up anchored at that handle. */
    fun startDrag(item: DataItem, row: HomeItem, handle: View): Boolean =
        startAnchoredPopup(item, row, handle)
    // ---- Appended (h5): under the name a notification action's click calls it (ShortcutClickListener) ----
    /** The quick reply of a clicked notification action goes to the feed popup when one is up. */
    fun handleEntry(entry: QueueEntry): Boolean = showIfReady(entry)
    // ---- Appended (h5): a reply choice chip picked the notification's queue entry (MultiActionClickListener) ----
    /** Opens the picked entry's quick reply in the feed popup when one is up. */
    fun onEntrySelected(entry: QueueEntry) {
        showIfReady(entry)
    }
    // ---- Appended (u4): a group row's expand button (AppGroupItem) ----
    /**
     * Closes the pop-up shown now, or when none is up opens [item]'s pop-up anchored at [anchor];
     * true when either happened.
     */
    fun toggleExpanded(item: DataItem, row: HomeItem, anchor: View): Boolean =
        dismissCurrent() || startAnchoredPopup(item, row, anchor)
}

// ---- Appended (h1): what collectAndPost and preparePopup ask of the launcher's parts ----
/** The shortcuts [item] publishes itself (read from the DAO); none for an item that is not an app. */
private fun ShortcutsManager.loadShortcuts(item: DataItem): List<DataItem> =
    if (item is AppItem) getShortcuts(item) else emptyList()

/** Opens [page] on the page stack, over the page shown now. */
private fun BackHandler.addItem(page: BaseHomeItem) {
    open(page)
}

/**
 * The rows listed after [item]'s notifications under [section] of its popup: none here, since the
 * notification rows themselves come from loadPendingItems and are listed once.
 */
@Suppress("UNUSED_PARAMETER")
private fun NotificationSettings.loadExtras(host: ActionScope, item: DataItem, section: SectionSpec): List<HomeItem> =
    emptyList()

/** Whether a screen is already shown over the home screen. */
private class PopupHomeState(val isShowing: Boolean)

private fun HomeActivity.homeState(): PopupHomeState = PopupHomeState(getStateListener() != null)
