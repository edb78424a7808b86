package app.launcher;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Launch options for starting activities from a view (the new window reveals from the view's
 * bounds) or, with no view, from a context (a plain cross-fade), and the short view fades that
 * screens run around them.
 */
public final class ActivityOptionsHelper {
    public static final ActivityOptionsHelper INSTANCE = new ActivityOptionsHelper();

    private ActivityOptionsHelper() {
    }

    /** Options that reveal the started activity from the view's bounds; null without a view. */
    public static Bundle makeOptions(View view) {
        if (view == null) {
            return null;
        }
        return ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight())
                .toBundle();
    }

    /** Options for starts that have no view to reveal from: a cross-fade. */
    public static Bundle makeDefaultOptions(Context context) {
        return ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out)
                .toBundle();
    }

    /** Makes the view visible and fades it in from transparent over the given milliseconds. */
    public static ViewPropertyAnimator fadeIn(View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        return view.animate().alpha(1f).setDuration(duration);
    }

    /** Fades the view out to transparent over the given milliseconds; it keeps its visibility. */
    public static ViewPropertyAnimator fadeOut(View view, long duration) {
        return view.animate().alpha(0f).setDuration(duration);
    }

    /** Fades the view out over 200 ms. */
    public static ViewPropertyAnimator fadeOut(View view) {
        return fadeOut(view, 200L);
    }

    /** A property animation of the view lasting the given milliseconds, for the caller to give targets. */
    public static ViewPropertyAnimator animate(View view, long duration) {
        return view.animate().setDuration(duration);
    }

    /** Fades the view out over 200 ms and then removes it from the layout (GONE). */
    public static ViewPropertyAnimator hide(final View view) {
        return fadeOut(view).withEndAction(() -> view.setVisibility(View.GONE));
    }

    /** Tells accessibility services that the view has just been shown. */
    public static void onShown(View view) {
        view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /** Options that scale the started activity up from the view's bounds; null without a view. */
    public Bundle scaleUpBundle(View view) {
        if (view == null) {
            return null;
        }
        return ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }

    /** The view property a card's lift is animated on: its translation along z. */
    public static final ViewProperty.Property viewRect = ViewProperty.TRANSLATION_Z;
}
