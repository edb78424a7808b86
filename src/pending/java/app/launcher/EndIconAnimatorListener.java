/*
 * Makes the end icon of the delegate's text input layout visible as soon as an animation this
 * listener is attached to starts.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.textfield.ClearTextEndIconDelegate;

public class EndIconAnimatorListener extends AnimatorListenerAdapter {
    public final ClearTextEndIconDelegate layout;

    public EndIconAnimatorListener(ClearTextEndIconDelegate textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing happens on end or cancel, so the icon stays visible afterward.
        this.layout.textInputLayout.setEndIconVisible(true);
    }
}
