/*
 * Passes each frame of a ValueAnimator on to the host's field by calling setAlpha with the current
 * animated value. The animator must produce Float values, or the cast in onAnimationUpdate throws.
 */
package app.launcher;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.YyF2GlxaO2XtVCx1gb7 host;

    public AlphaUpdateListener(com.google.android.material.textfield.YyF2GlxaO2XtVCx1gb7 host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        host.nly3zOXoDiUo0s90briy3YQ.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
