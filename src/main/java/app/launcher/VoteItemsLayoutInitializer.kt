/*
 * Finds the vote items list in the results view's parent, which must be a FrameLayout; null when
 * absent.
 */
package app.launcher

import android.widget.FrameLayout
import android.widget.LinearLayout
import dralalio.launcher.R
import dralalio.launcher.stream.VoteResultsView

class VoteItemsLayoutInitializer(private val view: VoteResultsView) : Function0<LinearLayout?> {
    override fun invoke(): LinearLayout? = (view.parent as FrameLayout).findViewById<LinearLayout>(R.id.stream_vote_items)
}
