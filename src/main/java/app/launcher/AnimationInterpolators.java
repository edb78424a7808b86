package app.launcher;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The interpolators that views entering and leaving the screen share: entering views slow down as
 * they settle, leaving views speed up as they go.
 */
public final class AnimationInterpolators {
    public static final Interpolator ENTER = new DecelerateInterpolator(1.5f);
    public static final Interpolator EXIT = new AccelerateInterpolator(1.5f);

    private AnimationInterpolators() {
    }
}
