package app.launcher

import android.content.Context
import android.content.SharedPreferences
import android.database.SQLException
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnalyticsManager(
    context: Context,
    private val prefs: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private var lastSessionStart = 0L

    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    suspend fun fetchInstanceId(): String? = withContext(Dispatchers.IO) {
        return@withContext firebaseAnalytics.firebaseInstanceId
    }

    fun logEvent(event: String, bundle: Bundle = Bundle()) {
        firebaseAnalytics.logEvent(event, bundle)
    }

    fun isAnalyticsEnabled(): Boolean {
        // Collection counts as enabled until the preference has been stored.
        return prefs.getBoolean("dralalio.launcher.key.ANALYTICS", true)
    }

    /**
     * Analytics and Crashlytics collection follow the same preference, and change only when that
     * key is written.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == "dralalio.launcher.key.ANALYTICS") {
            val enabled = isAnalyticsEnabled()
            firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
        }
    }

    /** Logs the named action as an analytics event. */
    fun trackAction(action: String) {
        logEvent(action)
    }

    fun trackAction(vm: ActionScope, item: DataItem, action: HomeItem?) {
        val now = System.currentTimeMillis()
        val genre = vm.homeViewModel.currentType()
        val isAction = action is ActionItem
        val isFolder = action is FolderItem
        val isShortcut = action is AppItem && action.itemKey.kind == 12
        // The stored time is a deadline, not the last launch, so the check passes once now reaches
        // it; a zero value always starts a session.
        val newSession = now >= item.lastLaunchTime
        if (newSession) {
            // an item counts as newly opened at most once every 30 minutes
            item.lastLaunchTime = now + 1800000L
        }

        if (newSession) {
            if (isAction) {
                logEvent("open_action_item")
            }
            logEvent("open_item")
        }
        // Only the database insert runs off the main thread; the Firebase events above are logged
        // synchronously.
        vm.launch {
            withContext(Dispatchers.IO) {
                // source bits by home type, then flags for the kind of item
                var j = when (genre.ordinal) {
                    1 -> 1
                    2 -> 2
                    4 -> 4
                    else -> 8
                }
                if (isAction) {
                    j = j or 0x10
                }
                if (isFolder) {
                    j = j or 0x20
                }
                if (isShortcut) {
                    j = j or 0x40
                }
                val stats = UsageStats(
                    now,
                    java.util.TimeZone.getDefault().getOffset(now),
                    0,
                    item.itemKey,
                    j
                )
                // A failed insert is logged and dropped, so one lost usage row never reaches the
                // caller.
                try {
                    vm.database.historyStore().insert(stats)
                } catch (e: SQLException) {
                    ErrorLogger.logException(e, null)
                }
            }
        }
    }

    companion object {
        /**
         * Logs [event] through [analytics], the form Java callers use: bit 2 of [defaults] stands
         * for no [bundle], as does a null one.
         */
        @JvmStatic
        fun logEvent(analytics: AnalyticsManager, event: String, bundle: Bundle? = null, defaults: Int = 0) {
            analytics.logEvent(event, if (bundle == null || defaults and 2 != 0) Bundle() else bundle)
        }
    }

    // ---- Members the launcher's other parts call ----
    /** Applies the stored analytics choice to collection again, as after it was just written. */
    fun refreshAnalytics() {
        val enabled = isAnalyticsEnabled()
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }

    /** Logs that an item's popup was opened to explore what it offers. */
    fun trackStartExplorationAction() {
        logEvent("start_exploration_action")
    }

    /** Records that [item] was launched from [action], as [trackAction] does. */
    fun onLaunched(vm: ActionScope, item: DataItem, action: HomeItem?) {
        trackAction(vm, item, action)
    }

    /** Logs a search the user typed, with the query as the search term. */
    fun logSearchQuery(query: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
        logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }

    /** Quick purchase tasks wait here until the main thread runs them. */
    val taskQueue: PendingTaskQueue by lazy { PendingTaskQueue() }

    /**
     * Runs queued tasks one at a time on the main thread; [pending] is set by the caller while a
     * task waits and cleared when it starts.
     */
    class PendingTaskQueue {
        val pending: java.util.concurrent.atomic.AtomicBoolean = java.util.concurrent.atomic.AtomicBoolean(false)
        private val handler = android.os.Handler(android.os.Looper.getMainLooper())

        fun submit(task: Runnable) {
            handler.post {
                pending.set(false)
                task.run()
            }
        }
    }
}
