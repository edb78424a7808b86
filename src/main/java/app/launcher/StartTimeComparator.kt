/*
 * Orders usage records by start time, earliest first, so merged launch and notification records
 * can be walked in time order.
 */
package app.launcher

import java.util.Comparator

internal class StartTimeComparator : Comparator<UsageStats> {
	override fun compare(o1: UsageStats, o2: UsageStats) =
		compareValues(o1.startTime, o2.startTime)
}
