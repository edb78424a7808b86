package app.launcher

import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the pages of the launcher when its floating button is touched or dragged and when the
 * shown page changes.
 */
class LauncherManager {
    interface OnFabDragListener {
        /** The button is being dragged by [f]; true when the listener handled it. */
        fun onFabDrag(multiUserContainer: FloatingActionButton, f: Float): Boolean

        fun onFabTouch(multiUserContainer: FloatingActionButton)

        fun onPageChanged(page: PageState)
    }

    private val listeners = CopyOnWriteArrayList<OnFabDragListener>()

    fun addListener(listener: OnFabDragListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: OnFabDragListener) {
        listeners.remove(listener)
    }

    /** Hands the drag to the listeners until one handles it. */
    fun dispatchFabDrag(fab: FloatingActionButton, f: Float): Boolean =
        listeners.any { it.onFabDrag(fab, f) }

    fun dispatchFabTouch(fab: FloatingActionButton) {
        listeners.forEach { it.onFabTouch(fab) }
    }

    fun dispatchPageChanged(page: PageState) {
        listeners.forEach { it.onPageChanged(page) }
    }
}
