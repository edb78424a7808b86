package app.launcher;

import android.animation.ValueAnimator;

/**
 * Applies one of the fast scrollbar's two animators to it, chosen by kind: 0 for the show/hide
 * animator, whose progress is the visible part of the bar, 1 for the press animator, whose
 * progress pushes the handle out and eases it toward the touch.
 */
public final class ScrollbarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FastScrollbarController controller;
    public final ValueAnimator animator;
    public final int kind;

    public ScrollbarAnimatorListener(FastScrollbarController controller, ValueAnimator animator, int kind) {
        this.controller = controller;
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animator.getAnimatedValue();
        switch (kind) {
            case 0:
                controller.visibleRange = progress;
                controller.scrollbarView.invalidate();
                break;
            case 1:
                // Running backward, the press animator takes the offset and the easing back to 0.
                controller.easingFactor = progress;
                controller.handleOffsetX = controller.pressedOffsetPx * progress;
                controller.animateOffset(true);
                break;
            default:
                throw new IllegalArgumentException("Unknown animator kind " + kind);
        }
    }
}
