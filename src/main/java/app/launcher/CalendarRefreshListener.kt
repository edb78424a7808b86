package app.launcher

/**
 * Rebuilds the calendar tiles when the home screen comes back, e.g. after an event was created in
 * the calendar app. Listeners for the same adapter are equal, so an adapter is registered once.
 */
data class CalendarRefreshListener(val adapter: CalendarTileAdapter) : ResumeCallback {
    override fun onResume() {
        adapter.rebuildItems()
    }
}
