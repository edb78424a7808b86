package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/**
 * Small helpers for image views and the containers they sit in.
 */
public final class ImageViewUtil {
    private ImageViewUtil() {
    }

    /** Animates the container's next layout change (views shown, hidden or moved) with transition. */
    public static void transition(ViewGroup container, Transition transition) {
        TransitionManager.beginDelayedTransition(container, transition);
    }

    /** Shows drawable in the view; null clears it. */
    public static void setImage(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
