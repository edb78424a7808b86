/*
 * Keeps the launcher's app shortcuts in line with the system and the stored shortcut entries, and
 * turns apps, Sesame shortcuts and pin requests into shortcut items placed in feeds. The manager
 * registers itself for home-screen resume, item-model changes and shortcut loads. It reacts by
 * importing shortcuts once, pinning newly added shortcut items and queueing update tasks. Pop-up
 * and app-shortcut lookups read the shortcut DAO and optionally Sesame, then trim the list to at
 * most five ranked entries. Adding and favoriting resolve any supported item to an
 * IntentShortcutItem first. They then write through ItemRepository transactions off the main
 * thread, sometimes after a dialog or a system activity result.
 */
package app.launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.os.Parcelable
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Shortcut manager for one launcher context. Constructing it registers it with the lifecycle
 * callbacks and the item model, and makes it the shortcut listener, so it starts receiving
 * callbacks before any method is called.
 */
class ShortcutsManager(
    val context: Context,
    val scope: CoroutineScope,
    val homeActivityHelper: HomeActivityController,
    val userHelper: UserHelper,
    val itemModel: NodeTree,
    val prefs: SharedPreferences,
    val launcherAppsHelper: ShortcutCallback,
    val itemsWriter: ItemRepository,
    val shortcutsDao: EntryDao,
    val iconProvider: ShortcutIconProvider,
    val sesameHelper: SesameIntegration,
    val settings: Settings
) : ResumeCallback, ShortcutCallback.ShortcutListener, ChangeVisitor, KoinComponent {

    companion object {
        /**
         * Preference key recording that the first full shortcut import has run; it decides between
         * the init task and the sync task.
         */
        private const val KEY_SHORTCUTS_INITIALIZED = "dralalio.launcher.key.N_SHORTCUTS_INITIALIZED"
    }

    /**
     * Set once by maybeInitializeShortcuts and never cleared, so the import or sync runs at most
     * once per instance even though onResume calls it repeatedly.
     */
    var initialized = false

    /**
     * Resolved from Koin when the object is built, unlike the lazily injected fields below.
     */
    val dialogManager: DialogManager = get()

    val launcherContext: AppHost by inject()

    val iconLoader: IconLoader by inject()

    val itemPlacer: ItemPlacer by inject()

    /**
     * Ascending rank, so the lowest rank value sorts first.
     */
    val rankComparator: Comparator<ShortcutEntity> = compareBy { it.rank }

    /**
     * The listener list is checked for this instance before adding, but the visitors list is not,
     * and the shortcut listener slot is overwritten. Constructing a second manager therefore
     * replaces the first as shortcut listener.
     */
    init {
        val callbacks = homeActivityHelper.lifecycleCallbacks
        if (!callbacks.listeners.contains(this)) {
            callbacks.listeners.add(this)
        }
        itemModel.visitors.add(this)
        launcherAppsHelper.shortcutListener = this
    }

    /**
     * Two sources are used. With Sesame active, Sesame shortcuts enabled, systemOnly false and the
     * main user, stored recent entries come first, followed by up to 8 Sesame shortcuts if Sesame
     * is connected. Otherwise all stored entries are ranked and cut to five, then reversed. Each
     * entry becomes a PopupShortcutItem for pop-ups or an IntentShortcutItem otherwise.
     */
    fun getShortcuts(app: AppItem, forPopup: Boolean = true, systemOnly: Boolean = false): List<DataItem> {
        val appKey = app.appKey
        val userSerial = userHelper.getSerialNumber(appKey.user)
        var result: List<DataItem>
        if (sesameHelper.isSesameActive() && !systemOnly
            && settings.current().sesameShortcuts
            && userHelper.isMainUser(appKey.user)
        ) {
            val shortcuts: List<DataItem> = try {
                shortcutsDao.getRecent(appKey.packageName(), appKey.className(), userSerial).map {
                    if (forPopup) PopupShortcutItem(launcherContext, it) else IntentShortcutItem(launcherContext, it)
                }
            } catch (e: Exception) {
                // A failed DAO read only loses the stored entries; the Sesame results below are
                // still returned.
                ErrorReporter.report(e)
                emptyList()
            }
            val componentName = appKey.componentName
            result = if (!sesameHelper.isActiveAndConnected()) {
                emptyList()
            } else {
                // The last argument caps the Sesame list at 8; entries that shortcutFor cannot map
                // are dropped by mapNotNull.
                SesameFrontend.getRecentComponentShortcuts(componentName, true, 8)
                    .mapNotNull { sesameHelper.shortcutFor(it) }
            }
            if (shortcuts.isNotEmpty()) {
                result = shortcuts + result
            }
        } else {
            result = try {
                val shortcuts = shortcutsDao.getAll(appKey.packageName(), appKey.className(), userSerial)
                if (systemOnly) {
                    // Removes the entries matched by ShortcutFilters.excluded so that only the
                    // remaining ones are ranked.
                    shortcuts.removeAll(ShortcutFilters.excluded)
                }
                val selected = selectShortcuts(shortcuts, emptyList())
                // selectShortcuts returns best rank first, so after reversing the best-ranked
                // shortcut is last in the list.
                selected.reverse()
                selected.map {
                    if (forPopup) PopupShortcutItem(launcherContext, it) else IntentShortcutItem(launcherContext, it)
                }
            } catch (e: Exception) {
                ErrorReporter.report(e)
                emptyList()
            }
        }
        return result
    }

    /**
     * Needs host permission. Without it, nothing happens and initialized stays false, so a later
     * resume tries again. On API 25+, a completed earlier import leads to a sync task; otherwise
     * the init task runs, and its callback is expected to record the preference.
     */
    fun maybeInitializeShortcuts() {
        if (!initialized && launcherAppsHelper.hasHostPermission) {
            if (ApiLevels.isAtLeastApi25) {
                if (prefs.getBoolean(KEY_SHORTCUTS_INITIALIZED, false)) {
                    ShortcutsSyncTask(launcherContext, this, launcherAppsHelper)
                } else {
                    ShortcutsInitTask(launcherContext, launcherAppsHelper, ShortcutsInitializedCallback(this))
                }
            }
            // Set even below API 25, where no task is created, so the check is not repeated there.
            initialized = true
        }
    }

    /**
     * The new shortcut is created inside a repository transaction before being placed; exceptions
     * propagate to the caller (see addNewShortcut).
     */
    suspend fun createNewShortcut(container: Feed?): IntentShortcutItem {
        val item = itemsWriter.transaction(NewShortcutTransaction(this))
        place(item, container, null)
        return item
    }

    /**
     * Dispatches on item type. AppItem goes through the app's shortcut configuration activity,
     * Sesame items are stored or looked up, and IntentShortcutItem is returned as is. Any other
     * type throws SwitchCaseException.
     */
    suspend fun resolveShortcut(item: DataItem): IntentShortcutItem? {
        return when (item) {
            is IntentShortcutItem -> item
            is SesameShortcutItem -> createShortcut(item.shortcut)
            is SesameActionItem -> createShortcut(item.shortcut, item.action)
            is AppItem -> createConfiguredShortcut(item)
            else -> throw SwitchCaseException(item.toString())
        }
    }

    /**
     * Placement only happens when resolution produced a shortcut; a null result is passed through
     * to the caller unplaced.
     */
    suspend fun addShortcut(item: DataItem, container: Feed?, target: PlacementTarget?): IntentShortcutItem? {
        val shortcut = resolveShortcut(item)
        if (shortcut != null) {
            place(shortcut, container, target)
        }
        return shortcut
    }

    suspend fun addPinnedShortcut(request: LauncherApps.PinItemRequest): IntentShortcutItem? {
        // Only shortcut pin requests carry shortcutInfo; other request types return null right
        // away.
        val shortcutInfo = request.shortcutInfo ?: return null
        val key = ActivityTarget(shortcutInfo.`package`, shortcutInfo.userHandle)
        val id = shortcutInfo.id
        // The accepted shortcut is stored as a sync of its package stores a new one, unless a sync
        // already did, so the wait below finds it.
        withContext(Dispatchers.IO) {
            if (shortcutsDao.findEntry(key.packageName, id, userHelper.getSerialNumber(shortcutInfo.userHandle)) == null) {
                val wrapper = ShortcutWrapper(launcherContext, launcherAppsHelper, shortcutInfo)
                shortcutsDao.insertEntry(ShortcutItemFactory(launcherContext).fromLauncherItem(wrapper, false, null))
            }
        }
        // Suspends until the helper reports the pinned shortcut for this package, user and id,
        // giving up after 10 seconds with null.
        return withTimeoutOrNull(10000L) { launcherAppsHelper.awaitPinnedShortcut(key, id) }
    }

    override fun onItemsChanged(
        container: Feed,
        oldItems: List<DataItem>,
        newItems: List<DataItem>,
        added: Collection<DataItem>,
        removed: Collection<DataItem>,
        initial: Boolean
    ) {
        // Initial loads are skipped, so only items added afterwards are pinned. Shortcut items
        // that are already pinned are left alone by the check and by setPinned itself.
        if (!initial && added.isNotEmpty()) {
            for (item in added) {
                if (item is IntentShortcutItem && !item.isPinned()) {
                    setPinned(item, true)
                }
            }
        }
    }

    /**
     * The shortcut is always pinned first. Unfavoriting a shortcut pinned nowhere else needs
     * requestPin to succeed; one pinned elsewhere needs the user to confirm a dialog. Favoriting
     * offers to remove the shortcut from the home feed. Returns the shortcut only when the stored
     * favorite bit actually changed.
     */
    suspend fun setFavorite(item: DataItem, favorite: Boolean): IntentShortcutItem? {
        val shortcut = resolveShortcut(item)
        if (shortcut == null) {
            val e = RuntimeException("Couldn't resolve pinned shortcut")
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            ErrorLogger.logException(e, null)
            return null
        }
        setPinned(shortcut, true)
        if (!favorite) {
            val pinnedElsewhere = withContext(Dispatchers.IO) { launcherAppsHelper.isPinnedElsewhere(shortcut) }
            if (!pinnedElsewhere) {
                if (!shortcut.requestPin(launcherContext, true)) {
                    return null
                }
            } else if (dialogManager.showDialog { ShortcutDialogs.unfavorite(it, shortcut) } != DialogButton.POSITIVE) {
                return null
            }
        } else {
            val home = itemModel.home
            if (shortcut in home.items
                && dialogManager.showDialog { ShortcutDialogs.removeFromHome(it, shortcut) } == DialogButton.POSITIVE
            ) {
                // Removing from home happens only when the item is on home and the user confirmed;
                // declining still makes it a favorite.
                home.remove(shortcut)
            }
        }
        // Already in the requested state: no write is made and null is returned, the same as a
        // failure.
        if (shortcut.isFavorite() == favorite) {
            return null
        }
        // The transaction returns false when no stored entry exists for the shortcut's id; see the
        // setFavorite extension below.
        val updated = withContext(Dispatchers.IO) { itemsWriter.transaction { it.setFavorite(shortcut, favorite) } }
        return if (updated) shortcut else null
    }

    suspend fun addNewShortcut(container: Feed?): IntentShortcutItem? {
        val item = try {
            createNewShortcut(container)
        } catch (e: Exception) {
            // Creation failures are reported with an error message and turned into null, so no
            // confirmation dialog is shown.
            ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null)
            null
        }
        if (item != null) {
            dialogManager.showDialog { ShortcutDialogs.created(it, item) }
        }
        return item
    }

    /**
     * With withSiblings, the items of the parent container come first, followed by the item's own
     * pop-up entries. Shortcut and bookmark items get only their siblings, and Sesame shortcuts
     * get their actions in the sms, email and call categories. Any other non-app item gets an
     * empty list.
     */
    suspend fun getPopupItems(item: DataItem, withSiblings: Boolean): List<DataItem> {
        val items: List<DataItem>
        // An app of the app list (AppEntry2) is an app here too: its pop-up lists its child node
        // and its own shortcuts.
        if (item !is AppItem && item !is AppEntry2) {
            if (item is IntentShortcutItem || item is BookmarkItem) {
                if (!withSiblings) {
                    return emptyList()
                }
                val parent = itemModel.findParent(item) ?: return emptyList()
                return parent.items
            }
            return if (item is SesameShortcutItem) {
                item.shortcut.actions
                    .filter { it.category == "sms" || it.category == "email" || it.category == "call" }
                    .map { SesameActionItem(launcherContext, item.shortcut, it) }
            } else {
                emptyList()
            }
        }
        // When bit 0x1000 of the app's flags is set, no shortcuts are looked up at all; otherwise
        // the lookup runs on the IO dispatcher because it reads the DAO.
        items = if ((((item as? AppItem)?.flags ?: (item as AppEntry2).flags) and 0x1000) == 4096) {
            emptyList()
        } else {
            withContext(Dispatchers.IO) { if (item is AppItem) getShortcuts(item) else getShortcuts(item as AppEntry2, true, false) }
        }
        if (!withSiblings) {
            return items
        }
        // An app with no parent container still gets its own shortcuts back.
        val parent = itemModel.findParent(item) ?: return items
        return parent.items + items
    }

    /**
     * Asks the app's shortcut configuration activity for a shortcut and waits for its result. This
     * needs the home activity, and returns null if it is gone. Both launch paths use request code
     * 5402, which awaitActivityResult matches. A result holding a valid pin request is accepted
     * and stored as a pinned shortcut; any other OK result is stored as a legacy shortcut intent.
     */
    suspend fun createConfiguredShortcut(item: AppItem): IntentShortcutItem? {
        val activity = homeActivityHelper.awaitHomeActivity().get() ?: return null
        if (ApiLevels.isAtLeastApi26
            && item.componentKey.user != userHelper.mainUser
            && item is AppItem.LauncherAppItem
        ) {
            // Other profiles only work through the config intent of LauncherApps
            val info = item.launcherActivityInfo
            var sender: IntentSender? = null
            try {
                // getShortcutConfigActivityIntent can throw SecurityException, for example without
                // host permission; that is reported and ends the attempt.
                sender = launcherAppsHelper.launcherApps.getShortcutConfigActivityIntent(info)
            } catch (e: SecurityException) {
                ErrorReporter.logWithToast(e, activity)
                return null
            }
            try {
                activity.startIntentSenderForResult(sender, 5402, null, 0, 0, 0)
            } catch (e: IntentSender.SendIntentException) {
                Toast.makeText(activity, activity.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            val intent = Intent("android.intent.action.CREATE_SHORTCUT")
                .setComponent(item.componentKey.componentName)
            try {
                activity.startActivityForResult(intent, 5402)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, activity.getString(R.string.error_app_not_available), Toast.LENGTH_SHORT)
                    .show()
            } catch (e: SecurityException) {
                ErrorReporter.logWithToast(e, activity)
            }
        }
        // A null result, or any result code other than RESULT_OK, yields null.
        val result = homeActivityHelper.awaitActivityResult(5402) ?: return null
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            if (ApiLevels.isAtLeastApi26) {
                val request = data.getParcelableExtra<Parcelable>("android.content.pm.extra.PIN_ITEM_REQUEST")
                        as? LauncherApps.PinItemRequest
                if (request != null) {
                    if (request.requestType == LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT && request.isValid) {
                        // A failed accept only shows an error; addPinnedShortcut is still called
                        // and may time out to null.
                        if (!request.accept()) {
                            ToastHelper.show(context, R.string.error_unknown, context, 0)
                        }
                        return addPinnedShortcut(request)
                    }
                    ErrorReporter.logWithToast(
                        IllegalArgumentException(
                            "Pin item request invalid. Type: ${request.requestType}, isValid: ${request.isValid}"
                        ),
                        context
                    )
                    // A present but unusable pin request is reported and not treated as a legacy
                    // intent.
                    return null
                }
            }
            // Results without a pin request are treated as legacy shortcut intents.
            // The shortcut is stored off the main thread (Room refuses it there).
            return withContext(Dispatchers.IO) { itemsWriter.transaction(LegacyShortcutTransaction(data, false, this@ShortcutsManager)) }
        }
        return null
    }

    // Sorts by rank and keeps at most 5, preferring up to 3 shortcuts with flag 0x10
    fun selectShortcuts(shortcuts: MutableList<ShortcutEntity>, ids: List<String>): MutableList<ShortcutEntity> {
        // Sorts the caller's list in place. With five or fewer entries that same list is returned;
        // the ids argument is not read.
        shortcuts.sortWith(rankComparator)
        if (shortcuts.size <= 5) {
            return shortcuts
        }
        // For lists longer than five, the first five by rank are kept. Each later shortcut with
        // bit 0x10 set then replaces a kept entry until three flagged ones are counted. Example
        // with no flagged shortcut in the top five [a,b,c,d,e] and flagged F1, F2, F3 later: F1
        // removes index 4, then F2 removes index 3, then F3 removes index 2, giving
        // [a,b,F1,F2,F3].
        val selected = ArrayList<ShortcutEntity>(5)
        var flaggedCount = 0
        for (shortcut in shortcuts) {
            val size = selected.size
            val flagged = (shortcut.flags and 0x10) == 16
            if (size < 5) {
                selected.add(shortcut)
                if (flagged) {
                    flaggedCount++
                }
            } else if (flagged && flaggedCount < 3) {
                flaggedCount++
                selected.removeAt(size - flaggedCount)
                selected.add(shortcut)
            }
        }
        return selected
    }

    /**
     * Returns early when the state already matches; otherwise the system call runs asynchronously
     * in scope, so isPinned may not reflect the change when this returns.
     */
    fun setPinned(item: IntentShortcutItem, pinned: Boolean) {
        if (item.isPinned() == pinned) {
            return
        }
        scope.launch { launcherAppsHelper.setShortcutPinned(item, pinned) }
    }

    /**
     * Runs onGranted only when host permission exists. Otherwise it checks whether this package is
     * the one resolving the HOME intent, and asks the user to make it the default launcher if it
     * is not.
     */
    fun requireShortcutAccess(onGranted: () -> Unit) {
        if (launcherAppsHelper.hasHostPermission) {
            onGranted()
        } else {
            val context = this.context
            val info = context.packageManager
                .resolveActivity(Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0)
            // Starts true, so if the lookup throws, the code falls through to the error branch
            // rather than the dialog.
            var isDefault = true
            try {
                if (info?.activityInfo == null || context.packageName != info.activityInfo.packageName) {
                    isDefault = false
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, null)
            }
            if (!isDefault) {
                dialogManager.show { ShortcutDialogs.defaultLauncherRequired(it) }
            } else {
                // Being the default launcher without host permission is unexpected, so it is
                // logged as an error instead of prompting.
                val e = IllegalStateException("No shortcut access but launcher is default")
                Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
                ErrorLogger.logException(e, null)
            }
        }
    }

    /**
     * The default action is the shortcut's first one, so a Sesame shortcut without actions throws
     * NoSuchElementException when called without an action. On API 25+, a system shortcut known to
     * Sesame is looked up in the stored entries; otherwise a new entry is created.
     */
    suspend fun createShortcut(
        shortcut: SesameShortcut,
        action: ShortcutAction = shortcut.actions.first(),
        app: AppKey? = null
    ): IntentShortcutItem? {
        val sesame = sesameHelper
        val helper = launcherAppsHelper
        val source: ShortcutSource? = if (ApiLevels.isAtLeastApi25) {
            SesameFrontend.getShortcutInfo(sesame.context, shortcut)
                ?.let { DeepShortcut(sesame.launcher, helper, it) }
        } else {
            null
        }
        if (source == null) {
            // No system shortcut behind it, so it is stored as an own entry
            return withContext(Dispatchers.IO) { itemsWriter.transaction { transaction ->
                val factory = ShortcutItemFactory(launcherContext)
                try {
                    val entity = factory.create(shortcut, app, action)
                    shortcutsDao.insertEntry(entity)
                    // The inserted entity does not carry its generated id, so it is read back by
                    // package and shortcut id before the item is built.
                    val id = shortcutsDao.findId(entity.packageName, entity.shortcutId)
                        ?: throw IllegalStateException("id is null")
                    entity.id = id
                    IntentShortcutItem(launcherContext, entity).also { transaction.add(it) }
                } catch (e: Exception) {
                    // Any failure while creating or storing the entry ends in null instead of an
                    // exception.
                    null
                }
            } }
        }
        val item = withContext(Dispatchers.IO) {
            var entity: ShortcutEntity? = null
            try {
                // A failed lookup is treated the same as a missing entry, returning null.
                entity = shortcutsDao.findEntry(source.packageName(), source.shortcutId(), source.userSerial())
            } catch (e: Exception) {
            }
            if (entity == null) null else IntentShortcutItem(launcherContext, entity)
        }
        if (item != null && !item.isPinned()) {
            setPinned(item, true)
        }
        return item
    }

    /**
     * Grid containers insert the item, other feeds append it, and a null container adds it
     * nowhere. A non-null target is applied afterwards in every case.
     */
    fun place(item: IntentShortcutItem, container: Feed?, target: PlacementTarget?) {
        if (container is GridContainer) {
            container.insert(item)
        } else {
            container?.addItem(item)
        }
        if (target != null) {
            itemPlacer.place(item, target)
        }
    }

    override fun onItemsUpdated(items: List<DataItem>, added: List<DataItem>, removed: List<DataItem>) {
        if (added.isNotEmpty()) {
            for (item in added) {
                // Only favorites that are not yet pinned are pinned here; unlike onItemsChanged,
                // there is no initial-load check.
                if (item is IntentShortcutItem && item.isFavorite() && !item.isPinned()) {
                    setPinned(item, true)
                }
            }
        }
    }

    override fun onShortcutsLoaded(changes: ChangeSet<ShortcutPackageUser>) {
        Logger.debug("onNShortcutsChanged: %s", changes)
        // Each reported change set becomes a ShortcutsUpdateTask with the given flags.
        ShortcutsUpdateTask(launcherContext, launcherAppsHelper, changes, false, true)
    }

    override fun onPause() {}

    /** Back on the home screen, the shortcuts are imported once host permission exists. */
    override fun onResume() {
        maybeInitializeShortcuts()
    }

    /**
     * Sets or clears the favorite bit (0x200) of the shortcut's stored entry and places the item
     * rebuilt from that entry; false when no entry is stored for the shortcut.
     */
    private fun ItemRepository.ChangeSet.setFavorite(item: IntentShortcutItem, favorite: Boolean): Boolean {
        val entity = shortcutsDao.getEntry(item.itemKey.id) ?: return false
        // Example: flags 0x5 become 0x205 when favoriting, and 0x205 become 0x5 when clearing;
        // other bits are kept.
        entity.flags = if (favorite) entity.flags or 0x200 else entity.flags and 0x200.inv()
        // The stored row is updated by its id.
        shortcutsDao.updateEntry(entity)
        placeItem(IntentShortcutItem(launcherContext, entity))
        return true
    }

    // ---- Appended (ObserveResultCoroutine): the first app of some feeds that has shortcuts ----
    /**
     * The first app in [feeds], read feed by feed in their order, that has shortcuts to show in its
     * pop-up; looked up off the main thread. Null when none has any, or when the lookup fails (the
     * failure is reported).
     */
    suspend fun loadSafely(feeds: List<Feed>): DataItem? = withContext(Dispatchers.Default) {
        // The sequence is lazy, so shortcut lookups stop at the first app that has any; items that
        // are not AppItem are skipped.
        try {
            feeds.asSequence()
                .flatMap { it.items.asSequence() }
                .filterIsInstance<AppItem>()
                .firstOrNull { getShortcuts(it).isNotEmpty() }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }

    // ---- Appended (Host): the stored shortcuts of an app list entry ----
    /** The stored shortcuts of [app], best rank last as [getShortcuts] gives them. */
    fun getShortcuts(app: AppEntry2, forPopup: Boolean, systemOnly: Boolean): List<DataItem> = try {
        val key = app.appInfo
        val shortcuts = shortcutsDao.getAll(key.getPackageName(), key.component.className, userHelper.getSerialNumber(key.user))
        if (systemOnly) shortcuts.removeAll(ShortcutFilters.excluded)
        // asReversed gives a reversed view of the selected list, matching the ordering of the
        // AppItem overload.
        selectShortcuts(shortcuts, emptyList()).asReversed()
            .map { if (forPopup) PopupShortcutItem(launcherContext, it) else IntentShortcutItem(launcherContext, it) }
    } catch (e: Exception) {
        ErrorReporter.report(e)
        emptyList()
    }
}

/** Shows a dialog built by [builder] and waits for the button that closed it. */
private suspend fun DialogManager.showDialog(builder: (DialogBuilder.Builder) -> Unit): DialogButton =
    awaitDialog(true, false) { builder(this) }

/** Queues a dialog built by [builder] without waiting for it. */
private fun DialogManager.show(builder: (DialogBuilder.Builder) -> Unit) {
    enqueueNewDialog(true, false, 0) { builder(this) }
}
