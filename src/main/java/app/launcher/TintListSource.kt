package app.launcher

/**
 * What [TintListLoader] refreshes: a store of icon tints that loads itself, and the lists shown
 * beside it (theming entries, tints, fonts), replaced together.
 */
interface TintListSource {

    /** The saved tints. */
    val store: Store

    /** Replaces the shown lists with the given ones. */
    fun updateLists(theming: List<Any?>, tints: List<Int>, fonts: List<Any?>)

    interface Store {
        /** Reads the saved tints; blocking, so callers run it off the main thread. */
        fun load()

        /** The tints read by the last [load]. */
        fun getItems(): List<Int>
    }
}
