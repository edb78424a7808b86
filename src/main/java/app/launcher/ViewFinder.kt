package app.launcher

import android.view.View
import android.view.ViewGroup

/**
 * Finds the view that draws a widget's background, the one whose bounds the host clips to when it
 * rounds the widget's corners: the single view with the id android.R.id.background when the
 * layout has exactly one, else the same search inside a lone child, else the view itself.
 */
object ViewFinder {

    @JvmStatic
    fun findBackgroundView(view: View): View? {
        val backgrounds = ArrayList<View>()
        collectWithId(view, android.R.id.background, backgrounds)
        if (backgrounds.size == 1) return backgrounds[0]
        if (view is ViewGroup && view.childCount == 1) return findBackgroundView(view.getChildAt(0))
        return view
    }

    /** Adds every view with the id under [view]; the search does not go below a match. */
    private fun collectWithId(view: View, id: Int, out: MutableList<View>) {
        if (view.id == id) {
            out.add(view)
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectWithId(view.getChildAt(i), id, out)
            }
        }
    }
}
