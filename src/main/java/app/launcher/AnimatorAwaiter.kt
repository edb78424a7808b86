package app.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends a coroutine until a view animation has run: a [ViewPropertyAnimator] or a spring
 * ([ScrollState]). Cancelling the waiting coroutine cancels the animation too.
 */
object AnimatorAwaiter {

    /** Suspends until [animator] ends, whether it finished or was cancelled. */
    suspend fun await(animator: ViewPropertyAnimator) {
        suspendCancellableCoroutine<Unit> { continuation ->
            animator.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator.setListener(null)
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }
            })
            continuation.invokeOnCancellation { animator.cancel() }
        }
    }

    /** Gives [animation]'s spring the [stiffness] and [dampingRatio] of its next runs. */
    @JvmStatic
    @JvmOverloads
    fun springTo(animation: ScrollState, stiffness: Float, dampingRatio: Float = 0.75f) {
        animation.spring.setStiffness(stiffness)
        animation.spring.setDampingRatio(dampingRatio)
    }

    /** Suspends until the current run of [animation] ends; returns at once when none is going on. */
    suspend fun awaitEnd(animation: ScrollState) {
        if (!animation.running) {
            return
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            val listener = object : ScrollState.EndListener {
                override fun onAnimationEnd(animation: ScrollState, canceled: Boolean) {
                    animation.removeEndListener(this)
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }
            }
            animation.addEndListener(listener)
            continuation.invokeOnCancellation {
                animation.removeEndListener(listener)
                animation.cancel()
            }
        }
    }
}
