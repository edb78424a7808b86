/*
 * Chains ViewPropertyAnimator settings for a single view that is held only weakly. Each setter
 * fetches the view, applies alpha, duration, translation or a listener to view.animate(), and
 * returns this so that calls can be chained. Once the view has been collected, every call does
 * nothing. The listener setters adapt androidx callbacks to platform animator listeners that pass
 * the view rather than the Animator.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import java.lang.ref.WeakReference;

public final class ViewAnimationHelper {
    /**
     * Weak, so keeping the helper does not keep the view reachable; every method checks for a
     * cleared reference.
     */
    public WeakReference<View> viewRef;

    public ViewAnimationHelper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Wraps the callback so that start, end and cancel events are forwarded with the view; a null
     * callback clears any listener already set on the view's animator.
     */
    public final void applyListener(View view, ViewPropertyAnimatorListener animatorListenerCallback) {
        if (animatorListenerCallback != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    animatorListenerCallback.onAnimationCancel(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatorListenerCallback.onAnimationEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    animatorListenerCallback.onAnimationStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    public final ViewAnimationHelper setAlpha(float alpha) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
        return this;
    }

    /**
     * Stops the view's running animation; unlike the setters, it returns nothing and so ends a
     * chain.
     */
    public void cancel() {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final ViewAnimationHelper setDuration(long duration) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public final ViewAnimationHelper setListener(ViewPropertyAnimatorListener animatorListenerCallback) {
        View view = this.viewRef.get();
        if (view != null) {
            applyListener(view, animatorListenerCallback);
        }
        return this;
    }

    public final ViewAnimationHelper setUpdateListener(ViewPropertyAnimatorUpdateListener animatorUpdateCallback) {
        View view = this.viewRef.get();
        if (view != null) {
            // A null callback clears the update listener instead of wrapping it.
            view.animate().setUpdateListener(animatorUpdateCallback != null ? new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Only the view is forwarded, so the callback cannot read the animated
                    // fraction from this call.
                    animatorUpdateCallback.onAnimationUpdate(view);
                }
            } : null);
        }
        return this;
    }

    public final ViewAnimationHelper setTranslationY(float translationY) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
        return this;
    }
}
