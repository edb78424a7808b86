package app.launcher

/**
 * Keeps the observers told when a view is shown or hidden; a screen learns through its
 * onRegistered that an observer joined.
 */
class VisibilityTracker {
    /** Told each time the tracked view is shown or hidden. */
    fun interface VisibilityObserver {
        fun onVisibilityChanged(visible: Boolean)
    }

    val observers = ArrayList<VisibilityObserver>()

    /** Tells every observer the new visibility. */
    fun dispatch(visible: Boolean) {
        for (observer in observers) observer.onVisibilityChanged(visible)
    }
}
