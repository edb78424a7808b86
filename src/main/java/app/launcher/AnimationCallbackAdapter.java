/*
 * Forwards an animator's start and end events to one AnimationCallback; cancel and repeat events
 * keep the adapter's empty default handlers.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCallbackAdapter extends AnimatorListenerAdapter {
    public final AnimationCallback callback;

    @Override
    public void onAnimationEnd(Animator animator) {
        callback.onEnd();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        callback.onStart();
    }

    public AnimationCallbackAdapter(AnimationCallback callback) {
        super();
        this.callback = callback;
    }
}
