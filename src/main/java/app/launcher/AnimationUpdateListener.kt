/*
 * Serves one of two animated views, chosen by the constructor, which stores a kind tag with the
 * target; each frame casts the target back by that tag. Scrollbar handles fade with the
 * animation's fraction, and vote result bars take the animated float as progress and redraw.
 */
package app.launcher

import android.animation.ValueAnimator
import dralalio.launcher.scrollbar.ScrollbarHandle
import dralalio.launcher.stream.VoteResultsView

class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {
    private val kind: Int
    private val target: Any

    constructor(target: ScrollbarHandle) {
        this.kind = 0
        this.target = target
    }

    constructor(target: VoteResultsView) {
        this.kind = 1
        this.target = target
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                target as ScrollbarHandle
                val value = animation.animatedFraction
                target.alpha = value
            }

            else -> {
                target as VoteResultsView
                // The animator must produce Float values, or this cast throws.
                target.barData.progress = animation.animatedValue as Float
                target.invalidate()
            }
        }
    }
}
