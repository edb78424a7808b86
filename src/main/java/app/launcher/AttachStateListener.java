package app.launcher;

import android.view.View;

/**
 * Asks a view for its window insets as soon as it is attached (a detached view drops the request),
 * then stops listening.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
