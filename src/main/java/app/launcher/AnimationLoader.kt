/*
 * Loads a Lottie animation into the view's animation_view child and plays it, optionally after a
 * 600 ms pause. When tinting is on, every layer is first tinted with the theme's primaryColor
 * attribute.
 */
package app.launcher

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.annotation.ColorInt
import dralalio.launcher.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import kotlinx.coroutines.delay

class AnimationLoader(
    private val withDelay: Boolean,
    private val view: View,
    private val tintEnabled: Boolean,
    private val theme: ItemComponent,
    private val animationRes: Int
) {
    suspend fun load() {
        if (withDelay)
            // The wait is a suspending, cancellable delay, so cancelling the calling coroutine
            // here skips loading altogether.
            delay(600)

        // Throws if the view has no child with this id.
        val animationView: LottieAnimationView = view.findViewById<LottieAnimationView>(R.id.animation_view)!!
        if (tintEnabled) {
            @ColorInt
            val primary = theme.context.resolveIntAttr(R.attr.primaryColor)

            // tint every layer of the animation with the theme's primary color
            animationView.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER
            ) { PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_ATOP) }
        }

        // Playback starts as soon as the resource is set, after any tint callback is in place.
        animationView.setAnimation(animationRes)
        animationView.playAnimation()
    }
}
