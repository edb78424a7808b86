/*
 * Fades a text view in and counts its number up from zero to the target as the animator's fraction
 * advances.
 */
package app.launcher;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class CountUpAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;
    public final int targetValue;

    public CountUpAnimationListener(TextView textView, int targetValue) {
        this.textView = textView;
        this.targetValue = targetValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        TextView it = textView;
        int count = targetValue;
        it.setAlpha(animator.getAnimatedFraction());
        // The cast truncates, so target 200 at fraction 0.5 shows 100, and fraction 1.0 shows 200
        // exactly.
        it.setText(String.valueOf((int) (count * animator.getAnimatedFraction())));
    }
}
