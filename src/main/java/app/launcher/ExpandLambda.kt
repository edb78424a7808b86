package app.launcher

import android.view.View

/** The collapse button at the end of the calendar tiles: closes the dialog showing them. */
class ExpandLambda(private val adapter: CalendarTileAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.state.dialogManager.dismissCurrent(false)
    }
}
