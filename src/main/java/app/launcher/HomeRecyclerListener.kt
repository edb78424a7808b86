package app.launcher

/**
 * Posted after the launcher returns home from another page: puts the home list back at its first
 * item once the recycler can act on it.
 */
class HomeRecyclerListener(private val controller: UsageSettings) : Runnable {
    override fun run() {
        controller.recyclerView.scrollToPosition(0)
    }
}
