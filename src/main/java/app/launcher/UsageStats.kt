package app.launcher

/**
 * One event of the launch history: when it started (epoch milliseconds), the time zone offset at
 * that moment, its type, the key of the launched item and the item's flags (action, folder or
 * shortcut bits).
 */
class UsageStats(
    val startTime: Long,
    val timeZoneOffset: Int,
    val type: Int,
    val key: ItemKey,
    val flags: Int
)
