package app.launcher;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * An Animation that feeds each frame's interpolated time into a SwipeRefreshLayout as its
 * animation progress.
 */
public class SwipeRefreshAnimation extends Animation {

    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimation(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The layout keeps setAnimationProgress to its own package, so it is reached by reflection.
        try {
            // The method is looked up again on every frame; a missing method or a failed call is
            // rethrown as IllegalStateException.
            java.lang.reflect.Method setProgress = SwipeRefreshLayout.class.getDeclaredMethod("setAnimationProgress", float.class);
            setProgress.setAccessible(true);
            // Without an overshooting interpolator, interpolatedTime runs from 0 to 1, so the
            // progress does too.
            setProgress.invoke(layout, interpolatedTime);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
