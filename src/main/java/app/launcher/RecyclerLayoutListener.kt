package app.launcher

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/**
 * Waits for the settings screen's first layout pass, then gives the list the toolbar offset: rows
 * start one toolbar height down and are clipped half a toolbar down. Runs once and removes itself.
 */
class RecyclerLayoutListener(
    private val screen: SettingsScreen,
    private val recyclerView: RecyclerView
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        screen.rootView.findViewById<View>(R.id.toolbar_background)?.let { toolbar ->
            val extraPadding = toolbar.height / 2
            val extraPaddingVertical = toolbar.height
            recyclerView.apply {
                clipBounds = Rect(0, extraPadding, width, Int.MAX_VALUE)
                setPadding(paddingLeft, paddingTop + extraPaddingVertical, paddingRight, paddingBottom)
                scrollToPosition(0)
            }
        }
    }
}
