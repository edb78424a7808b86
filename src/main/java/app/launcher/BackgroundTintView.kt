package app.launcher

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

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

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(color)
    }
}
