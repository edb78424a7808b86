package app.launcher

import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers when parts of the launcher's state last changed, keyed by what changed, so work that
 * depends on them can tell whether it is stale. Reads its settings from the remote config given at
 * startup.
 */
object SystemStateTracker {
    @Volatile
    var config: Preferences2? = null
        private set

    private val changes = ConcurrentHashMap<String, Long>()

    fun initialize(config: Preferences2) {
        this.config = config
        changes.clear()
    }

    /** Records that the state under [key] changed now. */
    fun notifyChange(key: Any?) {
        changes[key.toString()] = System.currentTimeMillis()
    }

    /** When the state under [key] last changed, or 0 when it never did since startup. */
    fun lastChange(key: Any?): Long = changes[key.toString()] ?: 0L
}
