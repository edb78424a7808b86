/*
 * Keeps the launcher's own registry of other apps' notifications in step with the system's
 * notification listener callbacks, and works out quick actions for notification text. The service
 * posts, removes and re-ranks items in a CallbackRegistry, and gives a BatchNotificationManager
 * the first chance at each new item while batching is on. On API 24 and above each callback works
 * at once; below that its body is posted to the main looper, which runs the posts in the order
 * they were queued. ActionBuilderBlock classifies text links into at most two actions per item,
 * and the small lookup classes fetch services from Koin.
 */
package dralalio.launcher.notification

import java.time.ZonedDateTime
import java.time.ZoneId
import java.time.Instant
import android.view.textclassifier.TextLinks
import android.view.textclassifier.TextClassification
import android.app.PendingIntent
import android.content.ComponentCallbacks
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import app.launcher.ActionResolver
import app.launcher.AnalyticsManager
import app.launcher.ClockPresenter
import app.launcher.Dao
import app.launcher.NotificationAction
import app.launcher.NotificationItem
import app.launcher.ValueComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import java.lang.ref.WeakReference
import java.util.ArrayList
import dralalio.launcher.savesystem.Database
import app.launcher.Preferences2
import app.launcher.DataItem
import android.content.SharedPreferences
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Handler
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.startup.AppInitializer
import app.launcher.ActivityTarget
import app.launcher.ApiLevels
import app.launcher.BatchNotificationManager
import app.launcher.CallbackRegistry
import app.launcher.ChangeVisitor
import app.launcher.Feed
import app.launcher.MediaSessionTracker
import app.launcher.NodeTree
import app.launcher.RankingSnapshot
import app.launcher.ErrorLogger
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.core.startup.KoinInitializer
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Turns notification text into quick actions, handling each input item at most once because of its
 * processed flag, and returns new items only for those that got at least one action.
 */
class ActionBuilderBlock(private val notifications: ArrayList<NotificationItem>): suspend (CoroutineScope) -> Collection<NotificationItem> {

    // Lowercases the URI scheme in the first `length` characters, keeping the spans of the text.
    private fun rewriteScheme(text: CharSequence, length: Int): CharSequence {
        return try {
            val original = text.subSequence(0, length)
            val uri = Uri.parse(original.toString())

            val lowerScheme = uri.scheme?.lowercase()
            if (lowerScheme == null || uri.scheme == lowerScheme) {
                text
            } else {
                val newUri = uri.buildUpon().scheme(lowerScheme).build()
                val newUrl = newUri.toString()

                if (newUrl.length == length) {
                    val result = SpannableStringBuilder(text)
                    result.replace(0, length, newUrl)
                    SpannableString(result)
                } else {
                    text
                }
            }
        } catch (err: Exception) {
            text
        }
    }

    override suspend operator fun invoke(coroutineScope: CoroutineScope): Collection<NotificationItem> {
        val result: ArrayList<NotificationItem> = arrayListOf()
        for (item in notifications) {
            val viewState = item.listenerState;
            // getAndSet returns the old value, so only the first run over an item sees false and
            // goes on; later runs get null for it.
            val shouldProcess = !viewState.flags.value.getAndSet(true);


            val notification = if (!shouldProcess) {
                null
            } else {
                var text = viewState.text
                // The notification's own timestamp serves below as the reference time for
                // classifying each link, in the system default zone.
                val time = item.notification.`when`

                val classified = run {
                    if (text.isEmpty()) {
                        return@run emptyList<NotificationAction>()
                    }

                    // One resolver per context, cached through weak references.
                    val resolver = synchronized(ActionResolver.instancesLock) {
                        val instances = ActionResolver.instances
                        var cached = instances[item.context]?.get()
                        if (cached == null) {
                            cached = ActionResolver(item.context)
                            instances[item.context] = WeakReference(cached)
                        }
                        cached
                    }
                    // Entering and leaving the resolver's lock at once makes this thread wait
                    // until no other thread holds it before the engine is read.
                    synchronized(resolver.lock) {}
                    val engine = resolver.engine

                    // Text over 100000 characters is cut to its first 100000 before links are
                    // generated; link offsets then refer to the shortened text.
                    if (text.length > 100000) {
                        text = text.subSequence(0, 100000)
                    }
                    val results = try {
                        // A failing link request counts as no links, so the item yields no
                        // actions.
                        engine.generateLinks(TextLinks.Request.Builder(text).setExtras(Bundle.EMPTY).build())
                    } catch (err: Exception) {
                        null
                    }
                    if (results == null || results.links.isEmpty()) {
                        return@run emptyList<NotificationAction>()
                    }

                    val groupedResults: ArrayList<NotificationAction> = arrayListOf()
                    val level: ArrayList<String> = arrayListOf()

                    val sorted = results.links.sortedWith(ValueComparator<TextLinks.TextLink>())
                    for (span in sorted) {
                        // Only a link's first entity type is used; links with no entity, or an
                        // empty one, are skipped.
                        val label = (if (span.entityCount > 0) span.getEntity(0) else null) ?: ""
                        if (label == "") {
                            continue
                        }

                        val score =
                            span.getConfidenceScore(label)
                        // A link needs a confidence above 0.9, and each entity type gives at most
                        // one action, so two phone numbers yield only the higher-sorted one.
                        if (score <= 0.9 || level.contains(label)) {
                            continue
                        }

                        val result = text.subSequence(span.start, span.end)

                        val size = span.end - span.start
                        // The cut piece is exactly size characters long, so these hold for any
                        // link with end greater than start and fail for an empty span.
                        require(size <= result.length)
                        require(size > 0)

                        val rewritten = rewriteScheme(result, size)
                        // The request covers the whole rewritten piece, from 0 to size, and only
                        // the first suggested action is used.
                        val response = engine.classifyText(TextClassification.Request.Builder(rewritten, 0, size).setReferenceTime(ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault())).setExtras(Bundle.EMPTY).build())
                        val action = response.actions.firstOrNull()
                        if (action == null) {
                            continue
                        }

                        var getDrawable: Drawable? = null
                        try {
                            getDrawable = action.icon.loadDrawable(item.context)
                        } catch (err: NullPointerException) {
                            // the action is shown without an icon
                        }

                        // A drawable that is missing, or a bitmap drawable with no bitmap, leaves
                        // the action without an icon.
                        val shouldIgnore = getDrawable == null || (getDrawable is BitmapDrawable && getDrawable.bitmap == null)
                        val icon: Drawable? = if (shouldIgnore) null else getDrawable

                        val getTitle: CharSequence? = action.title
                        val getActionIntent: PendingIntent? = action.actionIntent
                        val p = NotificationAction(
                            null,
                            getTitle,
                            icon,
                            getActionIntent,
                            null
                        )

                        groupedResults.add(p)
                        level.add(label)
                        // Collection stops after two actions, so later links are never classified.
                        if (groupedResults.size >= 2) {
                            break
                        }
                    }

                    groupedResults
                }
                if (classified.isEmpty()) {
                    null
                } else {
                    // The new item carries the actions, and its own flag is set too, so a later
                    // run skips it instead of classifying it again.
                    val result = NotificationItem(
                        item,
                        messages = classified
                    )

                    (result.listenerState.flags.value).getAndSet(true);
                    result
                }
            };

            if (notification != null) {
                result.add(notification);
            }
        }

        return result
    }
}

/**
 * Runs saveNotification for the item and listener on the IO dispatcher, suspending the caller
 * until it returns.
 */
class WithContextBlock(private val notification: NotificationItem, private val listener: NotificationListener): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        withContext(Dispatchers.IO) { saveNotification(notification, listener) }
    }
}

/**
 * Resolves the CoroutineScope from the Koin container reached through the callbacks, looked up by
 * type alone.
 */
class ServiceLookupFirst(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?): () -> CoroutineScope {
   override fun invoke(): CoroutineScope {
      return callbacks.getKoin().get(CoroutineScope::class, null, null);
   }
}

/**
 * Resolves the ClockPresenter from the Koin container reached through the callbacks, looked up by
 * type alone.
 */
class ServiceLookupSecond(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?): () -> ClockPresenter {
   override fun invoke(): ClockPresenter {
      return callbacks.getKoin().get(ClockPresenter::class, null, null);
   }
}

/**
 * Resolves the AnalyticsManager from the Koin container reached through the callbacks, looked up
 * by type alone.
 */
class ServiceLookupThird(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?): () -> AnalyticsManager? {
   override fun invoke(): AnalyticsManager? {
      return callbacks.getKoin().get(AnalyticsManager::class, null, null);
   }
}

/**
 * The service that listens for notifications from other apps.
 *
 * This service is responsible for:
 * - Receiving notifications when they are posted, removed, or re-ranked.
 * - Grouping notifications and batching them based on user preferences.
 * - Tracking active media sessions.
 * - Keeping the notification groups in a [CallbackRegistry].
 *
 * Use [getInstance] to access the current service instance if available.
 */
class NotificationListener :
    NotificationListenerService(),
    MediaSessionManager.OnActiveSessionsChangedListener,
    ChangeVisitor,
    SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * The injected properties are resolved lazily, so none may be read before onCreate has started
   * Koin.
   */
  private val scope by inject<CoroutineScope>()
  internal val mainHandler = Handler(Looper.getMainLooper())

  internal val preferences by inject<SharedPreferences>()
  internal val batchSilencer by inject<Database>()

  internal val repository by inject<NodeTree>()

  internal val settings by inject<Dao>()

  internal val sessionFactory by inject<ClockPresenter>()
  private val flags by inject<Preferences2>()
  private val analytics by inject<AnalyticsManager>()

  /**
   * Keeps the posted items grouped by package and user; every post, removal and ranking refresh
   * goes through it.
   */
  @JvmField val groups = CallbackRegistry()
  /**
   * While false, new posts are built but not dispatched, and removals are ignored.
   */
  internal var isListenerConnected = false

  /**
   * Non-null only while summary batching is on, and dispatchNotification offers each item to it
   * first.
   */
  internal var batchManager: BatchNotificationManager? = null
  internal lateinit var summaryPolicy: Feed
  /**
   * The latest ranking map received; an item whose key it lacks is dropped in addNotification.
   */
  private var rankings: RankingMap? = null
  /**
   * Set by each ranking update and cleared only when refreshRankings has run, so an update that
   * arrives with no callback attached waits for attachCallback.
   */
  private var rankingChanged = false
  /**
   * Checked before each change to the registry; when false, dispatches, removals, reloads and
   * ranking refreshes leave the registry unchanged.
   */
  private var enabled = true

  /**
   * Reused as the lookup key in findNotification, so each call overwrites its package and user.
   */
  private val groupKeyHolder = ActivityTarget()
  /**
   * Filled by each getRanking call and read at once into a RankingSnapshot, because the next
   * lookup overwrites it.
   */
  private val rankingHolder = NotificationListenerService.Ranking()

  lateinit var mediaSessions: MediaSessionTracker
    internal set

  /**
   * Callback for listener lifecycle and data updates.
   */
  interface ListenerCallback : CallbackRegistry.ChangeListener, MediaSessionTracker.SessionListener {

    /**
     * Notifies the host that the listener has been connected and provides
     * access to the notification registry.
     */
    fun onListenerAttached(registry: CallbackRegistry)
  }

  companion object {

    /**
     * Set when the listener connects, and cleared on disconnect and destroy, so getInstance
     * returns null outside a connection.
     */
    @JvmField
    var instance: WeakReference<NotificationListener>? = null

    /**
     * If set when the listener connects, it receives the registry and is attached; ranking updates
     * are applied at once only while it is set.
     */
    @JvmField
    var connectionCallback: ListenerCallback? = null

    /**
     * Returns the current instance of the [NotificationListener] if it is active.
     */
    fun getInstance(): NotificationListener? = instance?.get()
  }

  override fun onCreate() {
    super.onCreate()

    val manager = AppInitializer.getInstance(applicationContext)
    if (ApiLevels.isAtLeastApi24) {

      // Koin has to start before the lazily injected preferences and repository below are read.
      manager.initializeComponent(KoinInitializer::class.java)

      LauncherApplication.Companion.init(applicationContext)

      preferences.registerOnSharedPreferenceChangeListener(this)
      mediaSessions = MediaSessionTracker(this, mainHandler)
      repository.visitors.add(this)
      // The feed compared in onItemsChanged and read when deciding whether batching is on.
      summaryPolicy = repository.bottomNode
    } else {
      mainHandler.post {
        manager.initializeComponent(KoinInitializer::class.java)

        LauncherApplication.Companion.init(applicationContext)

        preferences.registerOnSharedPreferenceChangeListener(this)
        mediaSessions = MediaSessionTracker(this, mainHandler)
        repository.visitors.add(this)
        summaryPolicy = repository.bottomNode
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    if (ApiLevels.isAtLeastApi24) {
      preferences.unregisterOnSharedPreferenceChangeListener(this)
      // Ends the batching and drops the manager, so a new service instance begins without it.
      batchManager?.setBatchingActive(false)
      batchManager = null
      repository.visitors.remove(this)
      instance = null
    } else {
      mainHandler.post {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        batchManager?.setBatchingActive(false)
        batchManager = null
        repository.visitors.remove(this)
        instance = null
      }
    }
  }

  override fun onListenerConnected() {
    super.onListenerConnected()
    if (ApiLevels.isAtLeastApi24) {
      instance = WeakReference(this)
      isListenerConnected = true
      // The connected flag is set before the load, so the items loaded here are dispatched rather
      // than only built.
      mediaSessions.start()
      loadActiveNotifications()

      connectionCallback?.let {
        it.onListenerAttached(groups)
        attachCallback(it)
      }
      // Runs after the load, so on a connection with no manager yet, loaded items go straight into
      // the registry; false keeps this check out of analytics.
      updateSummaryBatching(false)
    } else {
      mainHandler.post {
        instance = WeakReference(this)
        isListenerConnected = true
        mediaSessions.start()
        loadActiveNotifications()

        connectionCallback?.let {
          it.onListenerAttached(groups)
          attachCallback(it)
        }
        updateSummaryBatching(false)
      }
    }
  }

  override fun onListenerDisconnected() {
    super.onListenerDisconnected()
    if (ApiLevels.isAtLeastApi24) {
      // Cleared first, so getInstance stops returning the listener before the pending work is
      // cleared and media tracking stops.
      instance = null
      isListenerConnected = false
      groups.clearPending()
      mediaSessions.stop()
    } else {
      mainHandler.post {
        instance = null
        isListenerConnected = false
        groups.clearPending()
        mediaSessions.stop()
      }
    }
  }

  override fun onNotificationPosted(sbn: StatusBarNotification?, map: RankingMap?) = postNotification(sbn, map)
  override fun onNotificationPosted(sbn: StatusBarNotification?) = postNotification(sbn, null)

  override fun onNotificationRemoved(sbn: StatusBarNotification?) {
    // This form and the two-argument one below pass no reason, so only the three-argument form
    // records a dismissal.
    handleRemoved(sbn, null)
  }

  override fun onNotificationRemoved(sbn: StatusBarNotification?, map: RankingMap?) {
    handleRemoved(sbn, null)
  }

  override fun onNotificationRemoved(sbn: StatusBarNotification?, map: RankingMap?, reason: Int) =
    handleRemoved(sbn, reason)

  override fun onNotificationRankingUpdate(map: RankingMap?) {
    super.onNotificationRankingUpdate(map)
    if (map == null) return
    if (ApiLevels.isAtLeastApi24) {
      rankings = map
      rankingChanged = true
      // Without a callback the change stays flagged, and attachCallback applies it later.
      if (connectionCallback != null) refreshRankings()
    } else {
      mainHandler.post {
        rankings = map
        rankingChanged = true
        if (connectionCallback != null) refreshRankings()
      }
    }
  }

  override fun onSharedPreferenceChanged(p: SharedPreferences?, key: String?) {
    when (key) {
      "dralalio.launcher.key.BATCH_SILENT_NOTIFICATIONS" -> updateSummaryBatching(true)
    }
  }

  override fun onActiveSessionsChanged(value: List<MediaController>?) {
    if (ApiLevels.isAtLeastApi24) {
      // A null list is treated as no active sessions.
      mediaSessions.updateControllers(value.orEmpty())
    } else {
      mainHandler.post {
        mediaSessions.updateControllers(value.orEmpty())
      }
    }
  }

  private fun postNotification(sbn: StatusBarNotification?, map: RankingMap?) {
    if (sbn == null) return
    if (ApiLevels.isAtLeastApi24) {
      addNotification(sbn, map)
    } else {
      mainHandler.post {
        addNotification(sbn, map)
      }
    }
  }

  /**
   * Pick which notification in a group should be used as the summary.
   */
  fun pickGroupSummary(item: NotificationItem): NotificationItem? {
    // A missing group, or one with a single member, has no summary to pick.
    val group = groups.findGroup(item.userKey)
    if (group == null) return null

    if (group.notifications.size == 1) return null

    // For example, if the item is ungrouped and shares its subgroup with grouped members B then C,
    // B is returned; if another ungrouped member D is in that subgroup too, null is returned.
    var summary: NotificationItem? = null
    for (notificationItem in group.notifications) {

      // Members in another subgroup are skipped. If the same subgroup holds an ungrouped member
      // other than the item itself, null is returned, wherever it stands, so a summary that still
      // has members is kept. Otherwise the first grouped member found becomes the summary.
      if (item.notification.group != notificationItem.notification.group) {
        continue
      } else if (!notificationItem.isGrouped) {
        if (item != notificationItem) return null
      } else if (summary == null) {
        summary = notificationItem
      }
    }
    return summary
  }

  /**
   * Processes the members of a group in the background and re-registers
   * those that are still part of the group afterwards.
   */
  suspend fun dismissGroup(key: ActivityTarget) {
    val group = groups.entries[key]
    val members = group?.notifications ?: return

    // The refresh runs on the IO dispatcher over a copy, so the live member list is not iterated
    // off this thread.
    val membersCopy = ArrayList(members)

    val snapshot = withContext(Dispatchers.IO) {
      val result = membersCopy.filter { notificationItem -> notificationItem.refresh() }
      result
    }

    if (snapshot.isEmpty()) return

    // The group is looked up again because it may have changed while the refresh was suspended,
    // and only members still present in it are registered again.
    val group2 = groups.findGroup(key)
    val members2 = group2?.notifications ?: return

    if (!enabled) return

    for (sn in snapshot) {
      if (!members2.contains(sn)) continue
      groups.register(sn)
      mediaSessions.updateActiveTarget(sn, true)
    }
  }

  /**
   * Returns the snoozed notifications, or an empty array when they are unavailable.
   */
  fun fetchSnoozedNotifications(): Array<StatusBarNotification> {
    // Below API 26 there is no snoozed list to read, so the result is empty.
    if (!ApiLevels.isAtLeastApi26) return emptyArray()
    val result = try {
      // Security and memory errors give an empty array silently; any other exception is logged
      // first.
      getSnoozedNotifications()
    } catch (se: SecurityException) {
      null
    } catch (oe: OutOfMemoryError) {
      null
    } catch (e: Exception) {
      ErrorLogger.logException(e, null)
      null
    }
    return result ?: emptyArray()
  }

  private fun updateSummaryBatching(showWhenImportant: Boolean) {
    if (!ApiLevels.isAtLeastApi26) return

    val prefs = preferences
    val legacyToggle = prefs.getBoolean("dralalio.launcher.key.BATCH_SILENT_NOTIFICATIONS", false)

    // Batching is on when the legacy toggle is set or the summary feed holds items, and the flag
    // is not false; an unset flag counts as allowed.
    val isEnabledInConfig = legacyToggle || summaryPolicy.items.isNotEmpty()
    val isAllowedByFlags = flags.getBoolean("allow_notification_summary") != false

    if (isEnabledInConfig && isAllowedByFlags) {
      if (batchManager == null) {
        // An existing manager is kept, so repeated checks neither replace it nor report it again.
        batchManager = BatchNotificationManager(this, showWhenImportant)
        if (showWhenImportant) analytics.trackAction("notification_summary_enabled")
      }
    } else {
      batchManager?.apply {
        // Only what the system still lists as active goes on; what its app withdrew goes with the batch.
        val keys = readActiveNotifications().orEmpty().map { it.key }
        val held = partitionActiveNotifications().active.filter { it.getKey() in keys }
        setBatchingActive(true)
        if (showWhenImportant) analytics.trackAction("notification_summary_disabled")
        // The manager is dropped before the held items are dispatched, so they go into the
        // registry instead of back into the batch.
        batchManager = null
        // What the summary held goes to home as if just posted.
        held.forEach(::dispatchNotification)
      }
    }
  }

  private fun loadActiveNotifications() {
    // Pending work is cleared even when nothing is read afterward.
    groups.clearPending()
    if (!enabled) return
    val active = readActiveNotifications()
    if (active == null) return

    // One ranking map serves the whole load, and addNotification stores it as the current one.
    val ranking = getCurrentRanking()
    for (sbn in active) {
      addNotification(sbn, ranking)
    }
  }

  /** The system's active list, or null where it can't be read. */
  private fun readActiveNotifications() = try {
      // Security and memory errors give null silently; any other exception is logged first.
      getActiveNotifications()
    } catch (_: SecurityException) {
      null
    } catch (_: OutOfMemoryError) {
      null
    } catch (e: Exception) {
      ErrorLogger.logException(e, null)
      null
    }

  private fun handleRemoved(sbn: StatusBarNotification?, reason: Int?) {
    if (sbn == null) return
    if (ApiLevels.isAtLeastApi24) {
      // Removals that arrive while disconnected are ignored.
      if (isListenerConnected) {
        val item = findNotification(sbn)
        if (item != null) cancelNotification(item, reason)
      }
    } else {
      mainHandler.post {
        if (isListenerConnected) {
          val item = findNotification(sbn)
          if (item != null) cancelNotification(item, reason)
        }
      }
    }
  }

  private fun findNotification(sbn: StatusBarNotification): NotificationItem? {
    groupKeyHolder.packageName = sbn.packageName
    groupKeyHolder.user = sbn.user

    val group = groups.findGroup(groupKeyHolder) ?: return null

    val key = sbn.key
    // The cached hash filters items cheaply, and the full key comparison rules out hash
    // collisions; only the group of the same package and user is searched.
    val targetHash = key.hashCode()

    group.notifications.forEach { item ->
      if (item.hashValue == targetHash && item.getKey() == key) return item
    }
    return null
  }

  private fun cancelNotification(item: NotificationItem, reason: Int?) {
    if (!enabled) return
    if (reason != null) recordDismissal(item, reason)
    val group = groups.entries[item.userKey]
    // The group is refreshed only when the item was really in it; media tracking is updated either
    // way.
    if (group != null && group.notifications.remove(item)) {
      group.refresh()
    }
    mediaSessions.updateActiveTarget(item, false)
  }

  private fun recordDismissal(item: NotificationItem, importance: Int) {
    // Unknown removal reasons are stored as 0.
    val i = when (importance) {
      // For example, reason 2 is kept as 2, while 4, 5, 6, 14 or any value above 19 becomes 0.
      1, 2, 3, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19 -> importance
      else -> 0
    }
    item.markDismissed(i)
    // Saving runs on the injected scope and the IO dispatcher, so the removal does not wait for
    // it.
    scope.launch {
      val service = repository
      WithContextBlock(item, this@NotificationListener).invoke(this)
    }
  }

  private fun addNotification(sbn: StatusBarNotification, ranking: RankingMap?) {
    // A given map replaces the stored one before the lookup, so the lookup uses the newest
    // ranking.
    if (ranking != null) this.rankings = ranking
    // The launcher's own summary notification is neither held nor listed as an app's.
    if (BatchNotificationManager.isSummary(this, sbn)) return
    // A key missing from the stored ranking, or no ranking yet, drops the post.
    if (this.rankings?.getRanking(sbn.key, rankingHolder) != true) return

    val channelSnapshot = RankingSnapshot(sbn, rankingHolder)
    val item = NotificationItem(applicationContext, sbn, channelSnapshot)
    // Items built while disconnected are discarded, and the next connection reloads them from the
    // system.
    if (isListenerConnected) dispatchNotification(item)
  }

  private fun dispatchNotification(item: NotificationItem) {
    if (!enabled) return
    // True means the batch manager kept the item, so it stays out of the registry and media
    // tracking.
    if (batchManager?.processNotification(item) == true) return

    groups.register(item)
    mediaSessions.updateActiveTarget(item, true)
  }

  private fun refreshRankings() {
    if (!rankingChanged || !enabled) return
    val map = rankings ?: return

    // Changed items are collected first and dispatched after the loops, so the registry's
    // collections are not changed while they are being iterated.
    val pending = mutableListOf<NotificationItem>()
    for (group in groups.entries.values) {
      for (item in group.notifications) {
        if (!map.getRanking(item.getKey(), rankingHolder)) continue

        val currentChannel = item.channelInfo
        val updatedChannel = RankingSnapshot(item.statusBarNotification, rankingHolder)
        // Only items whose ranking snapshot differs are dispatched again, as copies holding the
        // new snapshot.
        if (currentChannel == updatedChannel) continue

        val nextItem = item
        pending.add(NotificationItem(nextItem, updatedChannel))
      }
    }

    for (sn in pending) {
      dispatchNotification(sn)
    }
    // A null map returns before this line, so the flag stays set until a map arrives.
    rankingChanged = false
  }

  fun attachCallback(callback: ListenerCallback) {
    groups.setListener(callback)
    val mediaSessions = this.mediaSessions
    mediaSessions.sessionListener = callback
    // A session change that came with no listener set is replayed once to the new callback.
    if (mediaSessions.listenerMissing) {
      callback.onSessionChanged(mediaSessions.currentSession)
      mediaSessions.listenerMissing = false
    }
    // Applies any ranking update that arrived while no callback was attached.
    refreshRankings()
  }

  override fun onItemsUpdated(
    allItems: List<DataItem>,
    addedItems: List<DataItem>,
    removedItems: List<DataItem>,
  ) = Unit

  override fun onItemsChanged(
    category: Feed,
    addedKeys: List<DataItem>,
    removedItems: List<DataItem>,
    updatedItems: Collection<DataItem>,
    changedItems: Collection<DataItem>,
    categoryOnly: Boolean,
  ) {
    // Only changes to the summary feed can switch batching, since that feed's items are part of
    // the check.
    if (category == summaryPolicy) updateSummaryBatching(true)
  }

  // The registry of posted notifications by app, for the notification settings to read and to
  // detach from.
  val notificationGroups: CallbackRegistry
    get() = groups

  /** Removes [item] from the launcher's own list, recording [reason] when one is given. */
  fun dropNotification(item: NotificationItem, reason: Int?) = cancelNotification(item, reason)

  // ---- Appended (h6): the batching manager for Java callers (NotificationSettingsAction) ----
  /** The manager that batches notifications, or null while batching is off. */
  fun batchManager(): BatchNotificationManager? = batchManager
}
