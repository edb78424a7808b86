package app.launcher

import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity

/**
 * The search bar above the home list: its text field follows the label the launcher publishes,
 * it shows or hides with an animation, and it tracks whether the list has scrolled past the
 * threshold the label asks for, so the activity can clip the list under it.
 */
class SearchBarController(
    @JvmField val activity: HomeActivity,
    @JvmField val home: ActionScope,
    @JvmField val recyclerView: RecyclerView,
) : RecyclerView.OnScrollListener() {

    @JvmField
    val toolbarBox: View = activity.findViewById<View>(R.id.toolbar_box)!!

    @JvmField
    val toolbarText: EditText = activity.findViewById<EditText>(R.id.toolbar_text)!!

    @JvmField
    var toolbarShown = false

    @JvmField
    var scrolledPastThreshold = false

    /** Scroll offset in pixels past which the list counts as scrolled; null turns tracking off. */
    @JvmField
    var scrollThreshold: Int? = null

    init {
        toolbarText.onFocusChangeListener = FocusChangeHandler(this)
        val labelObserver = TextFieldObserver(this, 0)
        home.historyRepository.labelData.observe(activity, Observer { label -> labelObserver.onResult(label) })
        // What is typed is the search page's query while that page is shown.
        toolbarText.doAfterTextChanged { text -> (home.homeViewModel.screen as? SearchSuggestController)?.search(text.toString()) }
    }

    /** Fades the bar in or out to match toolbarShown. */
    fun animateToolbar() {
        val box = toolbarBox
        box.animate().cancel()
        if (toolbarShown) {
            box.alpha = 0f
            box.visibility = View.VISIBLE
            box.animate().alpha(1f).setDuration(150L).withEndAction(null).start()
        } else {
            box.animate().alpha(0f).setDuration(150L).withEndAction {
                // A show that started meanwhile keeps the bar visible.
                if (!toolbarShown) box.visibility = View.GONE
            }.start()
        }
        activity.updateClipBounds()
    }

    /** Recomputes scrolledPastThreshold and lets the activity reclip the list when it changed. */
    fun updateScrollState() {
        val threshold = scrollThreshold
        val past = threshold != null && recyclerView.computeVerticalScrollOffset() > threshold
        if (past != scrolledPastThreshold) {
            scrolledPastThreshold = past
            activity.updateClipBounds()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateScrollState()
    }

    /** Replaces the text field's focus listener; null drops it, e.g. when the activity ends. */
    fun setListener(listener: View.OnFocusChangeListener?) {
        toolbarText.onFocusChangeListener = listener
    }
}
