package app.launcher

import java.util.ArrayList
import java.util.Comparator
import java.util.LinkedHashMap
import app.launcher.UsageStatsLoader.TopAppInfo
import app.launcher.UsageStatsLoader.UsageScore

internal suspend fun intervalUsageSummary(
	store: UsageStatsLoader,
	start: Long,
	end: Long,
	limit: Int,
	all: Boolean,
): List<TopAppInfo> {
	val usage = store.cache.getSpans(start, end)
	val entries = store.packageHelper.getEntries(start, end)
	val dao = store.database.usageDao()
	val list = dao.getUsageList(start, end)
	val selector = LinkedHashMap<ActivityTarget, ItemKey>()
	for (item in store.appContainer.repository.items()) {
		selector.put(item.host, item.itemKey)
	}
	val dataDao = store.appContainer.dao
	val entryStats = entries.mapNotNull {
		val key = selector.get(it.toPackageUser(dataDao))
		if (key == null) return@mapNotNull null
		UsageStats(it.removalTime, it.timeZoneOffset, 0, key, 0)
	}
	val allStats = ArrayList<UsageStats>(usage.size + entryStats.size)
	allStats.addAll(usage)
	allStats.addAll(entryStats)
	// Events are merged from cached spans and removed entries, so they must be in start order
	// before each one is paired with its successor.
	if (allStats.size > 1) allStats.sortWith(StartTimeComparator())
	val iter1 = list.iterator()
	val usageList = LinkedHashMap<ItemKey, UsageScore>()
	if (!allStats.isEmpty() && list.isNotEmpty()) {
		val iter0iter = allStats.iterator()
		// The last event in start order never becomes last0, so it gets no count or time.
		var span = iter1.next()
		var last0 = iter0iter.next()
		while (iter0iter.hasNext()) {
			val next0 = iter0iter.next()
			val start0 = last0.startTime
			// Skips spans that end at or before this event starts; spans are assumed ordered by
			// start.
			while (iter1.hasNext() && span.start + span.duration <= start0)
				span = iter1.next()
			val start = next0.startTime
			val spanStart = span.start
			val spanEnd = spanStart + span.duration
			// time runs until the next item starts, or until the covering span ends
			val stop0 = if (start < spanEnd) start else {
				// The next event lies past the span's end, so time is counted only when the span
				// covers this event's start and runs to the span's end.
				if (spanStart < start0 && spanEnd > start0) spanEnd
				else null
			}
			val score = usageList.getOrPut(last0.key) { UsageScore(0, 0) }
			// Every event counts once, even if no duration is added for it.
			score.count++
			if (stop0 != null) {
				val value = stop0 - start0
				require(value >= 0)
				// stretches of two hours or more are not counted
				if (value < 7_200_000L) score.duration += value
			}
			last0 = next0
		}
	}
	val defaultKeys = store.appContainer.settings.usage.timeZone.items()
		.let { it.toSet() }
	// Highest score first, using UsageScore's own ordering.
	val sortedEntries = usageList.entries.sortedWith(UsageEntryComparator())
	return sortedEntries.asSequence()
		.mapNotNull(UsageKeyFilter(store, all, defaultKeys))
		.take(limit)
		.toList()
}

private class UsageEntryComparator : Comparator<Map.Entry<ItemKey, UsageScore>> {
	override fun compare(
		o1: Map.Entry<ItemKey, UsageScore>,
		o2: Map.Entry<ItemKey, UsageScore>,
	) = compareValues(o2.value, o1.value)
}

internal class UsageKeyFilter(
	private val store: UsageStatsLoader,
	private val includeAll: Boolean,
	private val excludedItems: Set<DataItem>,
) : (Map.Entry<ItemKey, UsageScore>) -> TopAppInfo? {
	override fun invoke(entry: Map.Entry<ItemKey, UsageScore>): TopAppInfo? {
		val key = entry.key
		val score = entry.value
		var item = store.appContainer.repository.findItem(key, true)
		if (item == null) return null
		// Unless all items are requested, items in the time zone settings list are dropped.
		if (!includeAll) if (excludedItems.contains(item)) item = null
		if (item == null) return null
		return TopAppInfo(item, score)
	}
}

// ---- Added (h1): where the summary reads its events, sessions and items ----
/** The launch history: one event per launch. */
private val UsageStatsLoader.cache: HistoryStore
	get() = database.historyStore()

/** The notification entries stored in the span, each with its removal time. */
private fun TimestampStore.getEntries(start: Long, end: Long): List<NotificationEntity> =
	getBetween(start, end)

/** When the session began, in milliseconds. */
private val Event.start: Long
	get() = timestamp

/** The launcher's items, from Koin's root scope. */
private val ActionScope.repository: ItemRepository
	get() = org.koin.core.context.GlobalContext.get().get()

/** The device's user profiles by serial, from Koin's root scope. */
private val ActionScope.dao: Dao
	get() = org.koin.core.context.GlobalContext.get().get()

/** Every item held now. */
private fun ItemRepository.items(): List<DataItem> = allItems()

/** The item under [key]; null when there is none, unless [strict]. */
private fun ItemRepository.findItem(key: ItemKey, strict: Boolean): DataItem? =
	findItems(listOf(key), strict).firstOrNull()

/** The apps a summary leaves out unless all are asked for: the disabled (hidden) ones. */
private class ExcludedApps(private val repository: ItemRepository) {
	fun items(): List<DataItem> = repository.apps.filterNotNull().filter { it.disabled }
}

/** The usage settings as the summary reads them; [timeZone] is the list of excluded apps. */
private class UsageSummarySettings(repository: ItemRepository) {
	val timeZone = ExcludedApps(repository)
}

private val OnboardingManager.usage: UsageSummarySettings
	get() = UsageSummarySettings(org.koin.core.context.GlobalContext.get().get())
