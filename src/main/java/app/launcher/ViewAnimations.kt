package app.launcher

import android.view.View
import android.view.ViewPropertyAnimator

/**
 * The fades that text and icon rows use when they cycle their content.
 */
object ViewAnimations {
    /** Fades [view] in over [duration] ms and suspends until it is fully shown. */
    suspend fun hold(view: View, duration: Long) {
        AnimatorAwaiter.await(ActivityOptionsHelper.fadeIn(view, duration))
    }

    /** Starts fading [view] out over [duration] ms. */
    fun fade(view: View, duration: Long): ViewPropertyAnimator = ActivityOptionsHelper.fadeOut(view, duration)
}

/** Suspends until this view animation ends, whether it finished or was cancelled. */
suspend fun ViewPropertyAnimator.awaitEnd() = AnimatorAwaiter.await(this)
