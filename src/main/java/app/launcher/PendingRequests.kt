package app.launcher

/**
 * Requests registered while they wait to be handled, one value per key: registering a key again
 * replaces its value. Thread-safe.
 */
class PendingRequests {
    private val requests = LinkedHashMap<Any, Any?>()

    /** Registers [value] under [key], replacing any value registered there before. */
    @Synchronized
    fun register(key: Any, value: Any?) {
        requests[key] = value
    }

    /** Removes and returns the value registered under [key], or null when none is. */
    @Synchronized
    fun take(key: Any): Any? = requests.remove(key)

    /** Whether a value is registered under [key]. */
    @Synchronized
    fun contains(key: Any): Boolean = requests.containsKey(key)
}
