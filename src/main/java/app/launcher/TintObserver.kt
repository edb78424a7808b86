package app.launcher

import android.animation.ValueAnimator
import android.graphics.Color
import androidx.lifecycle.Observer

/**
 * Keeps the home screen's tint layer in step with the page shown: the tint fades in where the
 * page takes it (the dim setting) and out where it does not.
 */
class TintObserver(private val tintView: BackgroundTintView) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val alpha = if (value) 0xff else 0
        if (Color.alpha(tintView.color) == alpha) return
        ValueAnimator.ofInt(Color.alpha(tintView.color), alpha).apply {
            addUpdateListener(TintAnimatorListener(tintView, 1))
            start()
        }
    }
}
