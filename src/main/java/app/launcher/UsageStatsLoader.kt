package app.launcher

import android.content.Context
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Loads a chosen year's session counts and first and last use from the database, and the top apps
 * of that year, then queues a summary dialog. Separately ranks the past week's foreground time
 * from the system usage service.
 */
internal class UsageStatsLoader(val appContainer: ActionScope) {
	
	val database: Database = appContainer.database
	val usageRepository = database.settingsDao
	val packageHelper = database.profileDao
	
	@JvmField
	val dialogManager: DialogManager = appContainer.dialogManager
	
	@JvmField
	val context: Context = appContainer.context
	val settings = appContainer.settings
	val formatter = appContainer.formatter
	
	fun showUsageDialog(currentYear: Int): Job {
		return appContainer.launch {
			// Bounds of the given year: first millisecond of Jan 1 up to its last second
			val calendar = Calendar.getInstance()
			calendar.set(Calendar.YEAR, currentYear)
			calendar.set(Calendar.DAY_OF_YEAR, 1)
			// The year start is computed after the time of day is cleared, so it falls on Jan 1 at
			// midnight rather than the current clock time.
			CalendarUtils.clearTimeOfDay(calendar)
			val yearStartTime = calendar.timeInMillis
			calendar.add(Calendar.YEAR, 1)
			// Adding one year and then subtracting one second puts the end one second before the
			// next year's midnight start, inside the chosen year.
			calendar.add(Calendar.SECOND, -1)
			val yearEndTime = calendar.timeInMillis
			
			// The DAO queries run on the IO dispatcher, and the coroutine resumes with their three
			// results destructured.
			val (sessionCount, firstSession, lastSession) = withContext(Dispatchers.IO) {
				val baseCount = usageRepository.countSessions(yearStartTime, yearEndTime)
				val bonusCount = packageHelper.bonusCount(yearStartTime, yearEndTime)
				// The total is the sum of the two DAO counts. First and last usage may be null.
				Triple(baseCount + bonusCount,
					usageRepository.firstUsage(yearStartTime, yearEndTime),
					usageRepository.lastUsage(yearStartTime, yearEndTime)
				)
			}
			
			// When the year has no sessions, the year bounds stand in, so the dialog always
			// receives both timestamps.
			val firstUseTime = firstSession?.timestamp ?: yearStartTime
			val lastUseTime = lastSession?.timestamp ?: yearEndTime
			
			// The top five apps are loaded before the dialog is queued, so the top-apps button
			// receives a finished list.
			val topApps = fetchUsage(forceRefresh = false, limit = 5, startTime = yearStartTime, endTime = yearEndTime)
			
			dialogManager.enqueueNewDialog(
				buildDialog = {
					val dismissTokenCategory = DismissToken()
					
					setTitle(R.string.dialog_usage_title)
					val useDialog = UsageSummaryContent(
						lastUse = lastUseTime,
						firstUse = firstUseTime,
						endTime = yearEndTime,
						startTime = yearStartTime,
						year = currentYear,
						uses = sessionCount,
					)
					layoutResId = R.layout.usage_dialog
					content = useDialog
					setMessageAndButtons(R.string.dialog_usage_button_top_apps,
						onClick = TopAppsButtonAction(this@UsageStatsLoader, currentYear, topApps, dismissTokenCategory)
					)
					setSecondaryButton(R.string.button_cancel, DismissAction(dismissTokenCategory))
				}
			)
		}
	}
	
	/**
	 * The work is switched to IO here, and forceRefresh is passed on as the summary's all flag.
	 */
	suspend fun fetchUsage(forceRefresh: Boolean, limit: Int, startTime: Long, endTime: Long) = withContext(Dispatchers.IO) {
		IntervalUsageSummary(this@UsageStatsLoader, startTime, endTime, limit, forceRefresh)
	}
	
	class UsageScore(var duration: Long, var count: Int) : Comparable<UsageScore> {
		/**
		 * Ranks by duration times count. For example, 600000 ms with 3 opens gives 1800000, which
		 * outranks 1000000 ms with 1 open.
		 */
		override fun compareTo(other: UsageScore) = (duration * count).compareTo(other.duration * other.count)
	}
	
	data class TopAppInfo(val itemInfo: DataItem, val openCount: Int, val estimatedDuration: Duration) {
		constructor(itemInfo: DataItem, usage: UsageScore) :
				this(itemInfo, usage.count, usage.duration.toDuration(DurationUnit.MILLISECONDS))
	}
	
	companion object

	// The apps used much over the last week, for the high usage count of the usage report manager.

	/** The launcher's apps used for at least an hour over the last week, most used first, and how many. */
	class UsageResult(val items: List<DataItem>, val count: Int) {
		operator fun component1() = items
		operator fun component2() = count
	}

	suspend fun loadItems(): UsageResult = withContext(Dispatchers.IO) {
		val end = System.currentTimeMillis()
		// Seven days in milliseconds, which is 604800000.
		val start = end - 7L * 24 * 60 * 60 * 1000
		val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as android.app.usage.UsageStatsManager
		val timeByPackage = HashMap<String, Long>()
		// INTERVAL_BEST can return several buckets for one package, so the next line sums them
		// rather than overwriting.
		for (stat in manager.queryUsageStats(android.app.usage.UsageStatsManager.INTERVAL_BEST, start, end)) {
			timeByPackage[stat.packageName] = (timeByPackage[stat.packageName] ?: 0L) + stat.totalTimeInForeground
		}
		// This requires Koin to be started, because the global context is read directly.
		val repository = org.koin.core.context.GlobalContext.get().get<ItemRepository>()
		val items = repository.apps.filterNotNull()
			.filter { (timeByPackage[it.host.packageName] ?: 0L) >= 60L * 60 * 1000 }
			.sortedByDescending { timeByPackage[it.host.packageName] ?: 0L }
		UsageResult(items, items.size)
	}

	/**
	 * The ActionScope is taken from the Koin global context.
	 */
	constructor() : this(org.koin.core.context.GlobalContext.get().get<ActionScope>())

	/** An app offered by the overuse survey, under the selection key ([name]) its row returns. */
	class itemInfo(@JvmField val name: Any)
}

/** The top apps of the span from [start] to [end], at most [limit], as [intervalUsageSummary] ranks them. */
internal suspend fun IntervalUsageSummary(
	store: UsageStatsLoader,
	start: Long,
	end: Long,
	limit: Int,
	all: Boolean,
): List<UsageStatsLoader.TopAppInfo> = intervalUsageSummary(store, start, end, limit, all)
