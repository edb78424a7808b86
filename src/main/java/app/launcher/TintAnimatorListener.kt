package app.launcher

import android.animation.ValueAnimator
import androidx.core.graphics.ColorUtils

class TintAnimatorListener(private val view: BackgroundTintView, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 animates color; any other mode animates alpha.
        when (mode) {
            // Animates the color and keeps the current alpha
            0 -> {
                // Bits 24 to 31 hold the alpha, so shifting right by 24 and masking with 0xff
                // reads the current alpha as 0 to 255.
                view.color =
                    ColorUtils.setAlphaComponent(animation.animatedValue as Int, (view.color shr 24) and 0xff)
                view.invalidate()
            }
            // Animates the alpha and keeps the current color
            else -> {
                view.color = ColorUtils.setAlphaComponent(view.color, animation.animatedValue as Int)
                view.invalidate()
            }
        }
    }
}
