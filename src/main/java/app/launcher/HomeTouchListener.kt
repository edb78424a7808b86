package app.launcher

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

/**
 * Hands the large button's touches to its gesture detector as well, so flings and long presses on
 * it are seen; the touch is not consumed, so the button's own click handling still runs.
 */
class HomeTouchListener(private val gestureDetector: GestureDetectorCompat) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }
}
