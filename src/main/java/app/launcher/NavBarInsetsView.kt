package app.launcher

import android.graphics.Rect
import android.view.View
import dralalio.launcher.ui.GestureExclusionRects
import dralalio.launcher.ui.HomeActivity
import org.koin.java.KoinJavaComponent

/**
 * Keeps the fast scrollbar's strip along the end edge out of the system's back gesture: on every
 * layout of the scrollbar view its strip is published as the ALPHABET exclusion rect.
 */
class NavBarInsetsView(
    private val activity: HomeActivity,
    private val scrollbar: FastScrollbarController,
) : View.OnLayoutChangeListener {

    private val exclusionRects: GestureExclusionRects =
        KoinJavaComponent.get(GestureExclusionRects::class.java)

    init {
        scrollbar.scrollbarView.addOnLayoutChangeListener(this)
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val width = scrollbar.scrollbarWidth.toInt()
        // Under RTL the scrollbar sits on the left edge.
        val strip = if (RtlState.isRtl) {
            Rect(left, top, left + width, bottom)
        } else {
            Rect(right - width, top, right, bottom)
        }
        exclusionRects.rectsByKind[GestureExclusionRects.RectKind.ALPHABET] = listOf(strip)
        exclusionRects.publishRects()
    }
}
