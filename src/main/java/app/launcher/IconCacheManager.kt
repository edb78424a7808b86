/*
 * Rebuilds launcher entries for apps, stored shortcuts, widgets and quick actions from the
 * database and the live system state, refreshing icons, labels or all properties according to a
 * ReinitializationType. IconCacheManager.reinitialize does all the work inside one repository
 * batch. It first matches stored app records to installed activities by ComponentUserKey, updates
 * them, places them in the change set and writes them back. For ALL_LABELS and ALL_ICONS it then
 * handles stored shortcuts through processAppRegistryShortcutItems, and it adds widgets or fixed
 * quick actions in some modes. The private ShortcutItemFactory.loadIcon extension reloads one
 * shortcut's icon.
 */
package app.launcher

import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * When launchOnCreate is true, the constructor starts reinitialize on the injected CoroutineScope,
 * so callers must not call reinitialize on the same instance as well.
 */
class IconCacheManager(private val reinitializationType: ReinitializationType, launchOnCreate: Boolean):
    KoinComponent {

    /**
     * Set to true when reinitialize starts; the check at its start throws if it is already true.
     */
    var isRunning = false

    private val preferences = get<SharedPreferences>()
    private val dispatcher = get<ItemRepository>()
    private val database = get<Database>()
    private val launcherApps = get<ShortcutCallback>()

    private val iconCache by inject<ActionScope>()
    /**
     * Read once at construction. A stored 0 means no time has been recorded yet, so
     * recordUpdateTime stores one and its return value is used.
     */
    private val lastUpdatedDbTime = preferences.getLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", 0).let {
        if (it != 0L) it else LocaleChangeChecker.Companion.recordUpdateTime(preferences)
    }
    private val creationToken = LocaleChangeChecker()
    private val iconHelper = get<LabelFormatter>()

    init {
        if (launchOnCreate) {
            get<CoroutineScope>().launch {
                reinitialize()
            }
        }
    }

    suspend fun reinitialize() {
        // check throws IllegalStateException when a run has already started on this instance.
        check(!isRunning)
        isRunning = true
        Logger.debug("doInBackground: reinitializationType=$reinitializationType)")
        // A new time is recorded here, but lastUpdatedDbTime keeps the value read at construction,
        // and that value is what AppItemFactory receives.
        LocaleChangeChecker.Companion.recordUpdateTime(preferences)
        // Every placeItem call below goes into the single change set named data.
        dispatcher.runBatch { data ->
            val appDao = database.inventoryDao()
            val activities = launcherApps.getAllActivities(null)
            val packages = HashMap<ComponentUserKey, LauncherActivityInfo>(activities.size)
            appDao.getAllApps().also { stateRecords ->
                val itemSink = AppItemFactory(iconCache, lastUpdatedDbTime)
                // If two activities map to the same ComponentUserKey, the later one overwrites the
                // earlier one in packages.
                activities.associateByTo(packages) { ComponentUserKey(it) }
                // A record with no matching installed activity skips only this update step; the
                // loop at the next stage still places it, and updateAll still saves it.
                stateRecords.forEachIndexed { spinnerIdx, dbRecord ->
                    val externalAppRecord = packages[ComponentUserKey(iconCache, dbRecord)]
                        ?: return@forEachIndexed
                    val processRecord: Boolean
                    when(reinitializationType) {
                        ReinitializationType.ALL_ICONS, ReinitializationType.APP_ICONS -> {
                            processRecord = itemSink.ensureIcon(externalAppRecord, dbRecord)
                        }
                        ReinitializationType.APP_ALL_PROPERTIES -> {
                            // Replaces the list element with the merged entity, so stateRecords
                            // must be mutable. processRecord is false, so the old dbRecord's date
                            // is left as it was.
                            stateRecords[spinnerIdx] = itemSink.mergeEntity(externalAppRecord, dbRecord, true)
                            processRecord = false
                        }
                        ReinitializationType.ALL_LABELS -> {
                            itemSink.loadLabel(externalAppRecord, dbRecord)
                            processRecord = true
                        }
                    }
                    // Example: with lastUpdatedDate 500 and userSerial 400, the date becomes
                    // creationTime; with 300 it stays 300.
                    if (processRecord && dbRecord.lastUpdatedDate >= itemSink.userSerial) {
                        dbRecord.lastUpdatedDate = itemSink.creationTime
                    }
                }
                stateRecords.forEach { dbRecord ->
                    data.placeItem(AppEntry2(iconCache, dbRecord))
                }
                appDao.updateAll(stateRecords)
            }
            // Only these two modes reach processAppRegistryShortcutItems; any other mode would
            // throw SwitchCaseException there.
            if (reinitializationType == ReinitializationType.ALL_LABELS || reinitializationType == ReinitializationType.ALL_ICONS) {
                val shortcutDao = database.saveDao()
                shortcutDao.getRecentEntries().also { appRegistryList ->
                    val shortcutLoader          = ShortcutItemFactory(iconCache)
                    // Below API 25 the map is empty, so no stored shortcut finds live attributes.
                    val activeShortcutsByValueFactory = if (ApiLevels.isAtLeastApi25) {
                        val userHandles = launcherApps.userHandles
                        // query each user profile separately
                        val shorts = if (userHandles.size == 1) {
                            launcherApps.queryShortcuts(
                                launcherApps.systemLauncherApps,
                                null,
                                userHandles[0]
                            )
                        } else {
                            userHandles.flatMap {
                                launcherApps.queryShortcuts(
                                    launcherApps.systemLauncherApps,
                                    null,
                                    it
                                )
                            }
                        }
                        // If shortcuts share a key, the last one queried wins.
                        shorts.associateBy { shortcut -> shortcut.key }
                    } else {
                        emptyMap()
                    }
                    // Without host permission, every stored entry of type 0 gets lastSeen reset to
                    // 0 before processing.
                    if (!launcherApps.hasHostPermission) {
                        appRegistryList.forEach { appRegEntity ->
                            if (appRegEntity.type == 0) {
                                appRegEntity.lastSeen = 0
                            }
                        }
                    }
                    // An empty list returns from the also block, so neither processing nor
                    // saveEntries runs.
                    processAppRegistryShortcutItems(
                        if (appRegistryList.isNotEmpty()) appRegistryList else return@also,
                        data,
                        shortcutDao,
                        activeShortcutsByValueFactory,
                        shortcutLoader
                    )
                }
            }
            if (reinitializationType == ReinitializationType.ALL_LABELS) {
                database.widgetDao().also { widgetStorage ->
                    widgetStorage.loadAll().forEach { legacyWidget ->
                        legacyWidget.normalizedLabel = iconHelper.normalize(legacyWidget.label, true)
                        data.placeItem(WidgetResizeItem(iconCache, legacyWidget))
                        // Each widget is written back one by one, right after its label is
                        // normalized.
                        widgetStorage.update(legacyWidget,)
                    }
                }
            }
            if (reinitializationType == ReinitializationType.ALL_ICONS) {
                // Places one QuickAction for each id in this fixed list.
                listOf(0x1, 0x2, 0x3, 0x4, 0x6, 0x14, 0x15, 0x5A, 0x64).forEach {
                    data.placeItem(QuickAction(iconCache, it))
                }
            }
        }
        // Runs only after the whole batch has returned.
        if (reinitializationType == ReinitializationType.ALL_LABELS) {
            creationToken.saveState()
        }
    }

    /**
     * Updates labels or icons for each stored shortcut, depending on the mode, using the live
     * shortcut with the same shortcutId when there is one. It places every entity in the change
     * set, matched or not, then saves the whole list at once.
     */
    private fun processAppRegistryShortcutItems(
        dskEntities: List<ShortcutEntity>,
        data: ItemRepository.ChangeSet,
        shortcutDao: EntryDao,
        activeShortcutsByValueFactory: Map<String, ShortcutWrapper>,
        shortcutLoader: ShortcutItemFactory
    ) {
        dskEntities.forEach { dskRegEntity ->
            val attributes = activeShortcutsByValueFactory[dskRegEntity.shortcutId]
            when (reinitializationType) {
                ReinitializationType.ALL_LABELS -> {
                    attributes?.let {
                        // Flag 0x80 equals 128, so this tests whether that single bit is set; the
                        // title then goes to originalLabel instead of label.
                        if ((dskRegEntity.flags and 0x80) == 128) {
                            dskRegEntity.originalLabel = attributes.title()
                        } else {
                            dskRegEntity.label = attributes.title()
                        }
                        val betterTags = attributes.displayName()?.toString()
                        // longLabel is only written when displayName differs from the title,
                        // including when displayName is null.
                        if (attributes.title() != betterTags) {
                            dskRegEntity.longLabel = betterTags
                        }
                    }
                    // This runs even when no live shortcut matched, so normalizedLabel is derived from
                    // the stored label.
                    dskRegEntity.normalizedLabel = iconHelper.normalize(dskRegEntity.label, true)
                }
                ReinitializationType.ALL_ICONS  -> {
                    // attributes is null when no live shortcut matched, which sends icon loading
                    // down the fallback path.
                    shortcutLoader.loadIcon(dskRegEntity, attributes)
                }
                else -> throw SwitchCaseException(reinitializationType)
            }
            data.placeItem(IntentShortcutItem(iconCache, dskRegEntity))
        }
        shortcutDao.saveEntries(dskEntities)
    }

    enum class ReinitializationType {
        ALL_LABELS,
        ALL_ICONS,
        APP_ICONS,
        APP_ALL_PROPERTIES,
    }
}

/**
 * Reloads [entity]'s icon with its live system shortcut at hand: a launcher shortcut (type 0) takes
 * the system's own icon for it, rendered and stored as the factory does for every other source;
 * without one, the factory's own sources and fallbacks decide.
 */
private fun ShortcutItemFactory.loadIcon(entity: ShortcutEntity, shortcut: ShortcutWrapper?) {
    // A drawable is loaded only for type 0 entities that have a live shortcut; in every other case
    // it stays null.
    val drawable = if (entity.type == 0) shortcut?.loadIcon(0) else null
    if (drawable == null) {
        // Casting null to ShortcutWrapper? selects the overload that uses the factory's own
        // sources.
        loadIcon(entity, null as ShortcutWrapper?)
        return
    }
    val userHandle = launcher.themeProvider.currentUser
    // The system drawable is drawn as a badged bitmap with adaptive icons allowed and wrapped;
    // this wrapper is what storeIcon receives.
    val wrapper = BitmapDrawableWrapper(iconRenderer.drawBadgedBitmap(drawable, userHandle, allowAdaptiveIcons, true))
    // The wrapper is drawn a second time, with both flags false, to get the original icon data and
    // colour.
    val iconResult = IconResult(iconRenderer.drawBadgedBitmap(wrapper, userHandle, false, false))
    // The cast throws ClassCastException if longNumber does not hold a ByteArray.
    entity.originalIcon = iconResult.longNumber as ByteArray
    entity.originalIconColor = iconResult.number
    storeIcon(entity, wrapper)
}
