/*
 * Registers itself with the system launcher service and turns its package and shortcut events into
 * the app's update actions, while also answering queries for launchable activities, shortcuts and
 * their icons. Package events are keyed by package name plus the user's serial number and routed
 * through dispatch, which picks an action from the event's ordinal. Shortcut changes are gathered
 * in pendingShortcuts and handed to shortcutListener as one batch about a second after the first
 * change. The pin and enable calls read the currently pinned ids and write the whole set back. A
 * WidgetRefresher is built when an instance is constructed.
 */
package app.launcher

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.UserHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.Collections

@SuppressLint("NewApi")
class ShortcutCallback(
     val environment: AppHost
) : LauncherApps.Callback() {
    val context: Context = environment.context
    val launcherApps: LauncherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

    interface ShortcutListener {
        fun onShortcutsLoaded(shortcuts: ShortcutList<ShortcutPackageUser>)
    }

    /**
     * Registers this instance for package and shortcut events as soon as it is built; the events
     * arrive through the overrides below.
     */
    init {
        launcherApps.registerCallback(this)
    }

    companion object {
        const val NO_FLAGS = 0

        /**
         * Builds one query, runs it for a single user and wraps each result; a failing query gives
         * an empty list rather than an exception.
         */
        fun queryShortcuts(
             callback: ShortcutCallback,
             flags: Int,
             packageName: String?,
             user: UserHandle,
             activity: ComponentName?,
             shortcutIds: List<String>?,
             defaultsMask: Int
        ): List<ShortcutWrapper> {
            // Bit 0x10 of the mask means no shortcut ids were given
            val components = if ((defaultsMask and 0x10) != 0) null
            else shortcutIds

            // Example: getShortcut passes mask 8, and 8 and 0x10 is 0, so its one id narrows the
            // query; the other overloads pass 0x10, get null and match every id.
            val query = LauncherApps.ShortcutQuery().apply {
                setQueryFlags(flags)
                // With a null package only the flags are set, so the query spans every package of
                // the user; the ids are applied only together with a package.
                if (packageName != null) {
                    setPackage(packageName)
                    setActivity(null)
                    setShortcutIds(components)
                }
            }

            // A SecurityException (no shortcut host permission) or an IllegalStateException (such
            // as a locked user) becomes null and so an empty result.
            val shortcuts: List<ShortcutInfo>? = try {
                callback.launcherApps.getShortcuts(query, user)
            } catch (e: SecurityException) {
                null
            } catch (e: IllegalStateException) {
                null
            }

            return when {
                shortcuts == null -> emptyList()
                else -> ArrayList<ShortcutWrapper>(shortcuts.size).also { list ->
                    shortcuts.forEach { shortcut ->
                        list.add(ShortcutWrapper(callback.environment, callback, shortcut))
                    }
                }
            }
        }
    }

    /**
     * When true, the next onPackagesAvailable builds a WidgetRefresher instead of dispatching
     * those packages, and resets this flag.
     */
    var pendingInit = false
    /**
     * Query flags used by getShortcut and by the queryShortcuts overload that takes a
     * LauncherApps.
     */
    val queryFlags = 11

    /**
     * Packages collected by onShortcutsChanged for the next batched delivery; set back to null
     * once that batch is delivered.
     */
    var pendingShortcuts: ShortcutList<ShortcutPackageUser>? = null
    var shortcutListener: ShortcutListener? = null

    /**
     * Any failure is reported to every Logger listener and yields null, so callers must handle a
     * missing icon.
     */
    fun loadIcon(shortcutInfo: ShortcutInfo, densityDpi: Int): Drawable? {
        return try {
            launcherApps.getShortcutIconDrawable(shortcutInfo, densityDpi)
        } catch (e: Exception) {
            Logger.listeners.forEach { it.onError(e) }
            null
        }
    }

    fun getShortcut(
        packageName: String,
        user: UserHandle?,
        shortcutId: String
    ): ShortcutWrapper? {
        // No user means no query and null; otherwise mask 8 keeps the single id as a filter, and
        // firstOrNull gives null when the shortcut is gone or the query failed.
        return if (user == null) null
        else queryShortcuts(
            this,
            queryFlags,
            packageName,
            user,
            null,
            Collections.singletonList(shortcutId),
            8
        ).firstOrNull()
    }

    /**
     * A null package lists the launchable activities of every package for that user; a null user
     * gives an empty list without asking the system.
     */
    fun getActivities(packageName: String?, user: UserHandle?): List<LauncherActivityInfo> {
        return if (user != null) {
            launcherApps.getActivityList(
                packageName,
                user
            )
        } else {
            emptyList()
        }
    }

    fun getAllActivities(packageName: String?): List<LauncherActivityInfo> {
        // With exactly one profile the system's list is returned as is; otherwise the lists of all
        // profiles are joined in profile order, and no profiles gives an empty list.
        val users = launcherApps.profiles
        return if (users.size == 1) {
            getActivities(packageName, users.first())
        } else {
            ArrayList<LauncherActivityInfo>().apply {
                users.forEach { userHandle ->
                    addAll(getActivities(packageName, userHandle))
                }
            }
        }
    }

    val hasHostPermission: Boolean
        get() {
            // Below API 25 there is no shortcut host permission to check, so it reports true; a
            // failing check is logged and counts as false.
            return if (ApiLevels.isAtLeastApi25) {
                try {
                    launcherApps.hasShortcutHostPermission()
                } catch (e: SecurityException) {
                    ErrorLogger.logException(e, "Failed to make shortcut manager call")
                    false
                } catch (e: IllegalStateException) {
                    ErrorLogger.logException(e, "Failed to make shortcut manager call")
                    false
                }
            } else {
                true
            }
        }

    fun findActivity(key: ComponentUserKey): LauncherActivityInfo? {
        val component = key.component
        val packageName = component.packageName
        return getActivities(packageName, key.user).firstOrNull { launcherActivityInfo ->
            launcherActivityInfo.componentName == component
        }
    }

    fun dispatch(
         packageUsers: List<ShortcutPackageUser>,
         event: Int
    ) {
        // The event is mapped to an ordinal first: 1 and 2 build a ShortcutUpdateAction with last
        // argument 0 and 1, 3 builds a ClearShortcutsAction, 0 builds a ShortcutSyncTask, and any
        // other ordinal does nothing.
        when (ActionTypes.ordinal(event)) {
            1 -> ShortcutUpdateAction(
                environment,
                packageUsers,
                0
            )
            3 -> ClearShortcutsAction(packageUsers)
            2 -> ShortcutUpdateAction(
                environment,
                packageUsers,
                1
            )
            0 -> ShortcutSyncTask(environment, this, packageUsers)
        }
    }

    fun dispatchPackages(
         packageNames: Array<String>,
         user: UserHandle,
         event: Int
    ) {
        // All packages share one user, so its serial number is looked up once and paired with each
        // name.
        val serialNo = environment.themeProvider.getSerialNumber(user)
        val action = ShortcutList<ShortcutPackageUser>(packageNames.size).apply {
            packageNames.forEach { packageName ->
                add(ShortcutPackageUser(packageName, serialNo))
            }
        }

        dispatch(action, event)
    }

    /**
     * Added and changed packages send event 1 and removals send event 3, each for the one package
     * and the user's serial number.
     */
    override fun onPackageAdded(packageName: String, user: UserHandle) {
        Logger.debug("onPackageAdded: $packageName user: $user isDefaultUser: ${user == Process.myUserHandle()}")
        dispatchChange(
            ShortcutPackageUser(
                packageName,
                environment.themeProvider.getSerialNumber(user)
            ), 1
        )
    }

    override fun onPackageChanged(packageName: String, user: UserHandle) {
        Logger.debug("${"onPackageChanged: "}$packageName")
        dispatchChange(
            ShortcutPackageUser(
                packageName,
                environment.themeProvider.getSerialNumber(user)
            ), 1
        )
    }

    override fun onPackageRemoved(packageName: String, user: UserHandle) {
        Logger.debug("${"onPackageRemoved: "}$packageName")
        dispatchChange(
            ShortcutPackageUser(
                packageName,
                environment.themeProvider.getSerialNumber(user)
            ), 3
        )
    }

    override fun onPackagesAvailable(
        packageNames: Array<String>,
        user: UserHandle,
        replacing: Boolean
    ) {
        Logger.debug("${"onPackagesAvailable: "}${Arrays.toString(packageNames)}")
        // The first availability after pendingInit is set builds a WidgetRefresher instead of a
        // per-package dispatch; the flag is cleared first so later events dispatch normally.
        if (this.pendingInit) {
            this.pendingInit = false
            WidgetRefresher(environment, this)
        } else {
            dispatchPackages(packageNames, user, 1)
        }
    }

    override fun onPackagesSuspended(
        packageNames: Array<String>?,
        user: UserHandle?
    ) {
        // Suspension and unsuspension both send event 1 for every listed package, the same event
        // onPackagesAvailable sends.
        super.onPackagesSuspended(packageNames, user)
        Logger.debug("${"onPackagesSuspended: "}${Arrays.toString(packageNames)}")
        dispatchPackages(packageNames!!, user!!, 1)
    }

    override fun onPackagesUnavailable(
        packageNames: Array<String>,
        user: UserHandle,
        replacing: Boolean
    ) {
        // Unavailable packages are only logged; nothing is dispatched.
        Logger.debug("${"onPackagesUnavailable: "}${Arrays.toString(packageNames)}")
    }

    override fun onPackagesUnsuspended(
        packageNames: Array<String>?,
        user: UserHandle?
    ) {
        super.onPackagesUnsuspended(packageNames, user)
        Logger.debug("${"onPackagesUnsuspended "}${Arrays.toString(packageNames)}")
        dispatchPackages(packageNames!!, user!!, 1)
    }

    override fun onShortcutsChanged(
         packageName: String,
         shortcuts: List<ShortcutInfo>,
         user: UserHandle
    ) {
        super.onShortcutsChanged(packageName, shortcuts, user)

        // Changes are batched: the first package added to an empty list starts one coroutine that
        // waits 1000 ms, and packages changed meanwhile join the same list. Example: changes for A
        // at 0 ms and B at 300 ms reach the listener together about 1000 ms after A.
        if (ApiLevels.isAtLeastApi25) {
            val list = this.pendingShortcuts ?: ShortcutList<ShortcutPackageUser>()
            this.pendingShortcuts = list

            // A delivery is scheduled only when add reports an insertion and the list then holds
            // one entry, so later additions never start a second timer.
            if (list.add(ShortcutPackageUser(packageName, environment.themeProvider.getSerialNumber(user))) && list.size == 1) {
                environment.launch {
                    delay(1000L)

                    // The list is read again after the delay so additions made while waiting are
                    // included, then cleared so the next change opens a new batch.
                    pendingShortcuts?.let { shortcutListener?.onShortcutsLoaded(it) }
                    pendingShortcuts = null
                }
            }
        }
    }

    fun dispatchChange(
        packageUser: ShortcutPackageUser,
        event: Int
    ) {
        dispatch(listOf(packageUser), event)
    }

    /** The user profiles whose apps and shortcuts the launcher can see. */
    val userHandles: List<UserHandle>
        get() = launcherApps.profiles

    /** Query flags matching every kind of shortcut: dynamic, pinned and manifest ones. */
    val systemLauncherApps: Int
        get() = LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or
                LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or
                LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST

    /** The shortcuts of [packageName] (all packages when null) for [user] matching [flags]. */
    fun queryShortcuts(flags: Int, packageName: String?, user: UserHandle): List<ShortcutWrapper> =
        queryShortcuts(this, flags, packageName, user, null, null, 0x10)

    /** The launcher activity of the given component for its user, or null if it is gone. */
    fun getActivityInfo(key: ComponentUserKey): LauncherActivityInfo? =
        launcherApps.resolveActivity(android.content.Intent().setComponent(key.component), key.user)

    /**
     * Waits until the shortcut [id] of [key]'s package, just pinned, has been stored, checking
     * every 100 ms; callers bound the wait with a timeout.
     */
    suspend fun awaitPinnedShortcut(key: ActivityTarget, id: String): IntentShortcutItem {
        // A target without a user is looked for under the current process's user; the serial
        // number is fetched once before polling starts.
        val user = key.user ?: Process.myUserHandle()
        val serial = environment.themeProvider.getSerialNumber(user)
        while (true) {
            // Each database read runs on the IO dispatcher, and the loop has no limit of its own;
            // the cancellable delay lets a caller's timeout end it.
            val entity = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                environment.database.saveDao().findEntry(key.packageName, id, serial)
            }
            if (entity != null) {
                return IntentShortcutItem(environment, entity)
            }
            delay(100L)
        }
    }

    /** Whether the system reports [shortcut] as pinned. */
    fun isPinnedElsewhere(shortcut: IntentShortcutItem): Boolean {
        val target = shortcut.host
        return getShortcut(target.packageName, target.user, shortcut.shortcutId)?.info?.isPinned ?: false
    }

    /**
     * Adds [item] to (or, with [pinned] false, takes it off) the shortcuts this launcher keeps
     * pinned for its package. A missing host permission or a locked user leaves them as they are.
     */
    suspend fun setShortcutPinned(item: IntentShortcutItem, pinned: Boolean) {
        val target = item.host
        val user = target.user ?: return
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                val query = LauncherApps.ShortcutQuery()
                    .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED)
                    .setPackage(target.packageName)
                val ids = ArrayList<String>()
                // pinShortcuts replaces the whole pinned set for the package, so the currently
                // pinned ids are read first; a null result leaves the list empty.
                launcherApps.getShortcuts(query, user)?.forEach { ids.add(it.id) }
                // Removing before adding keeps the id at most once; example: with [a, b] pinned,
                // unpinning b writes [a] and pinning b writes [a, b].
                ids.remove(item.shortcutId)
                if (pinned) {
                    ids.add(item.shortcutId)
                }
                launcherApps.pinShortcuts(target.packageName, ids, user)
            } catch (e: SecurityException) {
                ErrorLogger.logException(e, "Failed to make shortcut manager call")
            } catch (e: IllegalStateException) {
                ErrorLogger.logException(e, "Failed to make shortcut manager call")
            }
        }
    }

    /**
     * Makes the inactive shortcut [id] of [target]'s package usable again by pinning it for this
     * launcher alongside the ones already pinned. A missing host permission or a locked user leaves
     * it as it is.
     */
    suspend fun enableShortcut(target: ActivityTarget, id: String) {
        val user = target.user ?: return
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                val query = LauncherApps.ShortcutQuery()
                    .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED)
                    .setPackage(target.packageName)
                val ids = ArrayList<String>()
                // The current pinned ids are read first because pinShortcuts writes the full set;
                // the id is added only when absent, so repeated calls change nothing.
                launcherApps.getShortcuts(query, user)?.forEach { ids.add(it.id) }
                if (!ids.contains(id)) {
                    ids.add(id)
                }
                launcherApps.pinShortcuts(target.packageName, ids, user)
            } catch (e: SecurityException) {
                ErrorLogger.logException(e, "Failed to make shortcut manager call")
            } catch (e: IllegalStateException) {
                ErrorLogger.logException(e, "Failed to make shortcut manager call")
            }
        }
    }

    /** The shortcuts of [packageName] for [user] that [launcherApps] gives: dynamic, pinned and manifest ones. */
    fun queryShortcuts(launcherApps: LauncherApps, packageName: String, user: UserHandle): List<ShortcutWrapper> =
        queryShortcuts(this, queryFlags, packageName, user, null, null, 0x10)

    // ---- Appended (WidgetRefresher): the results of a full scan of the installed apps ----
    /** Set by the last scan when a stored package sits on removable storage that is not mounted. */
    var hasUnavailableApps: Boolean = false

    /**
     * Applies one kind of change to the packages: 1 insert or replace, 2 disable, 3 hide,
     * 4 remove, dispatched as the package events are.
     */
    fun updatePackages(packageUsers: List<ShortcutPackageUser>, operation: Int) {
        dispatch(packageUsers, operation)
    }

    /** When the callback starts listening, the stored apps are checked once against the device's. */
    init {
        // Init blocks and field initializers run top to bottom, so this runs after every field
        // above, including hasUnavailableApps, has its initial value, and those initializers
        // cannot reset it afterwards.
        WidgetRefresher(environment, this)
    }
}
