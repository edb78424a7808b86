package app.launcher

import android.view.View

/**
 * Click handler of the calendar tile's action rows: runs the clicked row's own action with the
 * clicked view.
 */
object ActionClickLambda : (View, CalendarTileAdapter.InsertEventAction) -> Unit {

    override fun invoke(view: View, item: CalendarTileAdapter.InsertEventAction) {
        item.onClick(view)
    }
}
