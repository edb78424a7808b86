package app.launcher

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils

/**
 * The layer behind the home screen that tints the wallpaper: it fills its bounds with [color],
 * whose alpha decides how strongly the tint covers what lies below. Callers that change [color]
 * invalidate the view themselves.
 */
class BackgroundTintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var color: Int = Color.TRANSPARENT

    /** The tint's colour moves to [color], keeping the tint's alpha (whether the page takes it). */
    override fun setBackgroundColor(color: Int) {
        ValueAnimator.ofArgb(this.color, ColorUtils.setAlphaComponent(color, 0xff)).apply {
            addUpdateListener(TintAnimatorListener(this@BackgroundTintView, 0))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(color)
    }
}
