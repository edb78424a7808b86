package app.launcher

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.provider.Settings
import android.service.notification.NotificationListenerService
import dralalio.launcher.R
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.get

/**
 * A group row over a row of the home list: every row the list shows is one others can be built
 * over, so the row is taken as such.
 */
private fun AppGroupItem(
    scope: ActionScope,
    setting: ListItem,
    notificationItem: NotificationItem?,
    list: List<Pair<DataItem, NotificationItem>>,
    index: Int,
    count: Int,
    marker: kotlin.jvm.internal.DefaultConstructorMarker?
): AppGroupItem = groupItemOver(scope, setting as ParentItem, notificationItem, list, index, count, marker)

/**
 * A drag row over a row of the home list: as with the group row above, every row the list shows
 * is one others can be built over, so the row is taken as such.
 */
private fun DragItem(
    scope: ActionScope,
    setting: ListItem,
    notificationItem: NotificationItem?,
    style: Int,
    shape: Int,
    marker: kotlin.jvm.internal.DefaultConstructorMarker?
): DragItem = DragItem(scope, setting as ParentItem, notificationItem, style, shape, marker)

/** The onboarding flags of the app. */
private val ItemComponent.flags: OnboardingManager
    get() = get()

/** The tree of item nodes, where a folder's or group's items are found. */
private val ActionScope.feeds: NodeTree
    get() = get()

/** The node holding the items grouped under [item]; with [strict], null when it has none. */
private fun NodeTree.find(item: DataItem, strict: Boolean): Feed? = getOrCreateChildNode(item, strict)

/** The content a notification row shows, read from the notification. */
private fun NotificationItem.createViewState(): NotificationModel = NotificationModel(this)

class NotificationSettings(
    val host: ItemComponent
) : NotificationListener.ListenerCallback, AppItemSource,
    SharedPreferences.OnSharedPreferenceChangeListener, ResumeCallback {

    var listenerBroken = false
    @JvmField
    val listeners = mutableListOf<Listener>()
    val prefs: SharedPreferences = host.preferences
    val context: Context = host.context

    var dotsEnabled =
        readDotsEnabled()

    init {
        val lifecycleCallbacks: HomeActivityLifecycleCallbacks = host.homeActivityController.lifecycleCallbacks
        // The guard keeps repeated construction from registering this object twice with the
        // lifecycle callbacks.
        if (!lifecycleCallbacks.callbacks.contains(this)) {
            lifecycleCallbacks.callbacks.add(this)
        }
        host.preferences.registerOnSharedPreferenceChangeListener(this)
        host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_ENABLE_DOTS, this)
        host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_NO_PERMISSION, this)
    }

    fun onListenerConnected() {
        NotificationListener.connectionCallback = this
        NotificationListener.getInstance()?.attachCallback(this)
    }

    /** While home is in front, this takes the listener's changes; away, they wait in the registry. */
    override fun onResume() = onListenerConnected()

    override fun onPause() = onListenerDisconnected()

    override fun onListenerAttached(providerGroups: CallbackRegistry) {
        listenerBroken = true
        host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_LISTENER_BROKEN, this)
        host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_NO_PERMISSION, this)
        host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_ENABLE_DOTS, this)
        host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_LISTENER_BROKEN, this)
        notifyAllDots(providerGroups)
    }

    /**
     * Clearing both callbacks stops a still-existing instance from reporting changes to this
     * object.
     */
    override fun onListenerDisconnected() {
        NotificationListener.connectionCallback = null
        NotificationListener.getInstance()?.let {
            it.notificationGroups.setListener(null)
            it.mediaSessions.sessionListener = null
        }
    }

    override fun onSessionChanged(change: MediaSessionTracker.ActiveSession?) {
        listeners.forEach { it.onSessionChanged(change) }
    }

    fun setDotsEnabled(launcherContext: ItemComponent, enabled: Boolean) {
        // Writing the preference triggers onSharedPreferenceChanged through the listener
        // registered in init, which reloads dotsEnabled and re-evaluates the prompts.
        Preferences.putBoolean(prefs, PREF_NOTIFICATION_DOTS, enabled)
        launcherContext.flags.setFlag(16L, true)
    }

    /**
     * True if either the listener is bound or access is granted. isListenerActive needs both.
     */
    fun hasListenerAccess(): Boolean {
        return NotificationListener.getInstance() != null || isListenerEnabled()
    }

    fun isListenerActive(): Boolean {
        return NotificationListener.getInstance() != null && isListenerEnabled()
    }

    fun isListenerEnabled(): Boolean {
        val enabledListeners =
            Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        // A null setting means no listener has been granted access.
        if (enabledListeners != null) {
            val component =
                ComponentName(context, NotificationListener::class.java)
            // The setting holds flattened component names separated by colons. Either the full or
            // the short form may be stored, so both are checked. A substring match is enough for
            // this check.
            return enabledListeners.contains(component.flattenToString()) ||
                    enabledListeners.contains(component.flattenToShortString())
        }
        return false
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == PREF_NOTIFICATION_DOTS) {
            dotsEnabled = readDotsEnabled()
            host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_NO_PERMISSION, this)
            host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_ENABLE_DOTS, this)
            host.actionDispatcher.dispatch(OnboardingType.NOTIFICATION_LISTENER_BROKEN, this)
            rebindListener()
            // After a toggle, every package with notifications is reported as changed, so its dot
            // is redrawn under the new setting.
            NotificationListener.getInstance()?.notificationGroups?.let { notifyAllDots(it) }
        }
    }

    fun notifyAllDots(providerGroups: CallbackRegistry) {
        for (packageName in providerGroups.entries.keys) {
            listeners.forEach { it.onChanged(packageName, true) }
        }
    }

    /**
     * The coroutine runs only when the state is inconsistent, that is, dots are on and access is
     * granted but no listener instance exists.
     */
    fun rebindListener() {
        listenerBroken = isListenerConsistent()
        if (!listenerBroken) {
            host.launch {
                // Wait ten seconds before checking the listener again.
                delay(10_000L)
                // After the first wait, the listener may have bound by itself; then no component
                // toggling is done.
                if (isListenerConsistent()) {
                    listenerBroken = true
                } else {
                    try {
                        val packageManager = context.packageManager
                        val component =
                            ComponentName(context, NotificationListener::class.java)

                        // Disable the component and enable it again to force a rebind.
                        packageManager.setComponentEnabledSetting(
                            component,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                        // Disabling and then re-enabling the component makes the system drop and
                        // re-create the binding. DONT_KILL_APP keeps the launcher process alive
                        // during the toggle.
                        packageManager.setComponentEnabledSetting(
                            component,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )

                        // Additionally, request a rebind of the service
                        if (ApiLevels.isAtLeastApi24) {
                            // requestRebind exists only from API 24 on, so older devices rely on
                            // the component toggle alone.
                            NotificationListenerService.requestRebind(component)
                        }
                    } catch (e: RuntimeException) {
                        // In case of PackageManager failures, log the error.
                        ErrorLogger.logException(e, null)
                    }

                    // Allow ten more seconds, after that declare the listener broken.
                    delay(10_000L)

                    // The flag is set whether or not the rebind worked. The prompt still checks
                    // isListenerConsistent in accepts, so it only shows if the listener is still
                    // unbound after the second wait.
                    listenerBroken = true

                    // Subscribe again so that the broken listener prompt is evaluated.
                    host.actionDispatcher.dispatch(
                        OnboardingType.NOTIFICATION_LISTENER_BROKEN,
                        this@NotificationSettings
                    )
                }
            }
        }
    }

    /**
     * Consistent means the state needs no repair: either the listener is bound, or it is not
     * needed (dots off) or cannot be bound (access not granted). Only "dots on, access granted,
     * not bound" returns false.
     */
    fun isListenerConsistent(): Boolean {
        if (NotificationListener.getInstance() != null) {
            // The listener is bound.
            return true
        }
        if (dotsEnabled && isListenerEnabled()) {
            // The listener is needed and access is granted, but it is not bound.
            return false
        }
        return true
    }

    /**
     * Dots are off until the preference is written.
     */
    fun readDotsEnabled() =
        prefs.getBoolean(PREF_NOTIFICATION_DOTS, false)

    override fun onChanged(packageName: ActivityTarget, hasNotification: Boolean) {
        listeners.forEach { it.onChanged(packageName, hasNotification) }
    }

    fun findGroup(packageName: ActivityTarget): NotificationGroup? {
        // With dots off, every lookup returns null, which hides all notification items and badges.
        if (!dotsEnabled) {
            return null
        }
        return NotificationListener.getInstance()?.notificationGroups?.entries?.get(packageName)
    }

    fun findSummaryItem(item: DataItem): NotificationItem? {
        if (item !is AppEntry2) {
            return null
        }
        // A priority of 1 or below yields no summary, so no dot item is built for the app.
        val range = findGroup(item.host)
        // Only return the group's summary notification if its priority is above 1.
        return range?.summary?.takeIf { it.priority > 1 }
    }

    suspend fun loadItems(
        scope: ActionScope,
        item: DataItem,
        slot: ItemSlot
    ): List<SelectableItem> {
        // Precondition: the slot passed in must have a negative index. Each result gets its own
        // slot with index 0, 1, ... under the same owner and key.
        require(slot.index < 0)
        if (item !is AppEntry2) {
            return emptyList()
        }
        val group = findGroup(item.host) ?: return emptyList()
        var result = emptyList<SelectableItem>()
        val groups = group.items
        if (groups.size >= 2) {
            // Skip the group summaries of groups that have more than one notification.
            val filteredItems = mutableListOf<NotificationItem>()
            var lastGroup: String? = null
            var groupHasSiblings = false
            // Items of one group are expected to be adjacent. Siblings are detected only when the
            // group changes, by comparing with the next item. Example: [summary g, N1 g, N2 h]
            // gives g siblings, so the summary is dropped; N1 and N2 are kept, giving 2 items.
            for ((index, notificationItem) in groups.withIndex()) {
                val notificationGroup = notificationItem.getGroup()
                if (lastGroup == null || lastGroup != notificationGroup) {
                    val nextGroup = if (groups.size > index + 1) {
                        groups[index + 1].getGroup()
                    } else {
                        null
                    }
                    // A null group never counts as having siblings, so a null-group summary is
                    // kept. Because lastGroup stays null, the check is rerun for each null-group
                    // item.
                    groupHasSiblings = nextGroup != null && nextGroup == notificationGroup
                    lastGroup = notificationGroup
                }
                // Items with priority 0 or below are never shown. A summary is kept only when its
                // group has a single member.
                if (notificationItem.priority > 0 &&
                    (!groupHasSiblings || !notificationItem.isGroupSummary())
                ) {
                    filteredItems.add(notificationItem)
                }
            }
            // With exactly one surviving item, it is marked as the fallback, as in the single-item
            // branch below.
            val isFallback = filteredItems.size == 1
            result = withContext(Dispatchers.Default) {
                filteredItems.mapIndexed { i: Int, it ->
                    val viewState = it.createViewState()
                    SelectableItem(
                        scope,
                        it,
                        item,
                        viewState,
                        ItemSlot(slot.owner, slot.key, i),
                        false,
                        isFallback
                    )
                }
            }
        } else if (groups.isNotEmpty()) {
            val singleItem = groups.first()
            // A lone item that is a group summary is dropped, so the result is empty.
            if (singleItem.priority > 0 && !singleItem.isGroupSummary()) {
                val viewState =
                    withContext(Dispatchers.Default) { singleItem.createViewState() }
                result = listOf(
                    SelectableItem(
                        scope,
                        singleItem,
                        item,
                        viewState,
                        ItemSlot(slot.owner, slot.key, 0),
                        false,
                        true
                    )
                )
            }
        }
        return result
    }

    fun buildDisplayItem(viewModel: ActionScope, viewItem: ListItem): ListItem {
        val item = viewItem.item()
        val notification = findSummaryItem(viewItem.item())
        val filterView: ListItem = if (viewItem is DisplayWrapper) viewItem.unwrap() else viewItem
        val matchingFeeds = viewModel.feeds.find(item, true)
        if (matchingFeeds != null) {
            val badges = mutableListOf<Pair<DataItem, NotificationItem>>()
            // Badges are collected only from feed shortcuts of other packages that have a summary
            // notification. The item's own notification is passed separately.
            for (shortcut in matchingFeeds.items) {
                val badgeKey = if (shortcut is AppEntry2) {
                    val badge = findSummaryItem(shortcut)
                    if (badge != null && shortcut.host != item.host) {
                        Pair(shortcut, badge)
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (badgeKey == null) {
                    continue
                }
                badges.add(badgeKey)
            }
            // Any badge makes the result an AppGroupItem, even without the item's own
            // notification. Non-indexed views get index 1 and count 0.
            if (badges.isNotEmpty()) {
                return if (filterView is IndexedItem) {
                    AppGroupItem(
                        viewModel,
                        filterView,
                        notification,
                        badges,
                        filterView.index,
                        filterView.count,
                        null
                    )
                } else {
                    AppGroupItem(viewModel, filterView, notification, badges, 1, 0, null)
                }
            }
        }
        return when {
            notification != null -> {
                if (filterView is IndexedItem) {
                    DragItem(viewModel, filterView, notification, filterView.index, filterView.count, null)
                } else {
                    DragItem(viewModel, filterView, notification, 1, 0, null)
                }
            }

            else -> filterView
        }
    }

    override fun accepts(type: OnboardingType): Boolean {
        return when (type) {
            // The order of checks matters less than the shared condition: every prompt needs dots
            // on, except LISTENER_BROKEN, which also requires the flag.
            OnboardingType.NOTIFICATION_NO_PERMISSION ->
                // Ask for notification access if dots are enabled but access is missing:
                dotsEnabled && !hasListenerAccess()

            OnboardingType.NOTIFICATION_ENABLE_DOTS ->
                // Ask to enable the system's notification dots if they are supported,
                // turned off and access is granted:
                dotsEnabled &&
                        ApiLevels.isAtLeastApi26 &&
                        Settings.Secure.getInt(
                            context.contentResolver,
                            "notification_badging", 1
                        ) != 1 &&
                        hasListenerAccess()

            OnboardingType.NOTIFICATION_LISTENER_BROKEN ->
                listenerBroken && !isListenerConsistent()

            else -> throw SwitchCaseException(type)
        }
    }

    fun createDialogHelper(): NotificationAccessChecker =
        NotificationAccessChecker(this, host)

    fun showOnboardingDialog() {
        val helper = createDialogHelper()
        helper.host.dialogManager.enqueueNewDialog(
            builder = ShowOnboardingAction(helper)
        )
    }

    override fun getItemInfo(type: OnboardingType, host: Prompt.Builder): Prompt {
        return when (type) {
            OnboardingType.NOTIFICATION_LISTENER_BROKEN -> {
                Prompt(
                    builder = host,
                    text = R.string.dialog_notifications_broken_title,
                    buttonLabel = R.string.dialog_notifications_broken_info_button,
                    icon = R.drawable.ic_message_24dp,
                    buttonAction = { _, _ ->
                        createDialogHelper().showBrokenNotificationDialog(true)
                    }
                )
            }

            OnboardingType.NOTIFICATION_NO_PERMISSION -> {
                Prompt(
                    builder = host,
                    text = R.string.notification_onboarding_title,
                    buttonLabel = R.string.button_great,
                    icon = R.drawable.ic_message_24dp,
                    buttonAction = { _, _ ->
                        showOnboardingDialog()
                    }
                )
            }

            OnboardingType.NOTIFICATION_ENABLE_DOTS -> {
                Prompt(
                    builder = host,
                    text = R.string.notification_dots_enable_title_long,
                    buttonLabel = R.string.button_enable,
                    icon = R.drawable.ic_switch_on_24dp,
                    buttonAction = { _, _ ->
                        val helper = createDialogHelper()
                        helper.host.dialogManager.enqueueNewDialog(
                            builder = EnableDotsAction(helper)
                        )
                    }
                )
            }
            else -> throw SwitchCaseException(type)
        }
    }

    interface Listener : CallbackRegistry.ChangeListener, MediaSessionTracker.SessionListener

    companion object {
        const val PREF_NOTIFICATION_DOTS = "dralalio.launcher.key.NOTIFICATION_DOTS"
    }

    /** Whether notification dots are turned on, as the preferences hold it. */
    fun isNotificationDotsEnabled(): Boolean = readDotsEnabled()

    /**
     * The previews switch was moved off the stored setting: dots that are on are turned off, and
     * dots that are off are turned on, asking for notification access when it is missing.
     */
    fun clearNotificationDots() {
        if (dotsEnabled) Preferences.putBoolean(prefs, PREF_NOTIFICATION_DOTS, false)
        else host.launch {
            if (!hasListenerAccess()) createDialogHelper().ensureNotificationAccess()
            setDotsEnabled(host, true)
        }
    }

    /** The scope work on notifications is launched in: the app component's. */
    val scope: kotlinx.coroutines.CoroutineScope
        get() = host

    // ---- The notification an item's popup row shows (AnchoredPopupController) ----
    /** The summary notification of [item], or null when it has none worth a row. */
    fun find(item: DataItem): NotificationRecord? = findSummaryItem(item)

    // ---- The row an app list shows for an entry (AppDrawerItem) ----
    /** The display row of [entry] (its notification, its group's badges) when it is a list item; else the entry itself. */
    fun resolve(viewModel: ActionScope, entry: HomeItem): HomeItem =
        if (entry is ListItem) buildDisplayItem(viewModel, entry) as HomeItem else entry

    // ---- Appended (h3): under the name a pop-up's empty state reads it (DialogTextItem) ----
    /** Whether notifications are shown on the launcher: the notification dots setting. */
    fun isEnabled(): Boolean = isNotificationDotsEnabled()
}
