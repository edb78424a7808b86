/*
 * Waits 600 ms, plays the loading animation, fades it in over one second, then runs the caller's
 * block with scope as receiver once that fade completes.
 */
package app.launcher

import kotlinx.coroutines.delay

import android.view.View
import dralalio.launcher.R
import com.airbnb.lottie.LottieAnimationView

// Loading animation sequence
suspend fun loadingAnimationSequence(view: View, block: suspend Any?.(View) -> Unit, scope: Any?) {
    delay(600)

    // Throws if the view has no animation view.
    val animationView = view.findViewById<LottieAnimationView>(R.id.animation_view)!!
    animationView.setAnimation(R.raw.loading_animation)
    animationView.playAnimation()

    val fadeAnimator = ActivityOptionsHelper.fadeIn(animationView, 1000L)
    AnimatorAwaiter.await(fadeAnimator)

    block(scope, view)
}
