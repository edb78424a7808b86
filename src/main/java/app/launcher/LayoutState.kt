package app.launcher

import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.scrollbar.ScrollbarView

/**
 * The home list's scroll state, shared by its layout managers: every vertical scroll goes through
 * [handleScroll], which lets the layout manager scroll and keeps the offset from the top. Scroll
 * the list can't take at an edge starts the gesture tracking of [onTouch]: pulling down at the top
 * starts a peek, pushing up at the bottom the other gesture. An idle list ends the gesture.
 */
class LayoutState(private val scrollbarView: ScrollbarView) {

    /** The layout manager's own scrolling, which [handleScroll] calls. */
    interface ScrollCallback {
        fun defaultScrollBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int
    }

    /** Told when scrolling runs into an edge and when the scroll gesture ends. */
    interface Listener {
        fun onGestureEnd()

        fun startTracking(peeking: Boolean)
    }

    var onTouch: Listener? = null

    /** How far the list is scrolled from its top, in pixels; 0 at the top. */
    var scrollOffset = 0
        private set

    fun handleScroll(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State, callback: ScrollCallback): Int {
        val consumed = callback.defaultScrollBy(dy, recycler, state)
        scrollOffset = if (state.itemCount == 0) 0 else maxOf(0, scrollOffset + consumed)
        val leftover = dy - consumed
        // A drag of the fast scrollbar moves the list itself; its edges start no gesture.
        if (leftover != 0 && scrollbarView.scrollbar?.isDragging != true) {
            if (leftover < 0) scrollOffset = 0
            onTouch?.startTracking(leftover < 0)
        }
        return consumed
    }

    /** The layout manager's scroll state changed; an idle list ends the gesture. */
    fun handlePosition(scrollState: Int) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            onTouch?.onGestureEnd()
        }
    }
}
