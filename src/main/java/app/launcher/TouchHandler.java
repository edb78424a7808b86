package app.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Detects a long press on a view that takes its touches itself: {@link #onTouchDown()} starts the
 * long-press timer, {@link #cancel()} stops it (on movement, on up, or for a new gesture). When
 * the timer runs out while the view is attached and focused, the listener gets the long click and
 * {@link #handled} records that it took it, until the next cancel.
 */
public final class TouchHandler {
    private final View view;
    private final View.OnLongClickListener listener;
    public boolean handled;
    private Runnable pendingCheck;

    public TouchHandler(View view, View.OnLongClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void onTouchDown() {
        handled = false;
        if (pendingCheck == null) {
            pendingCheck = new Runnable() {
                @Override
                public void run() {
                    if (view.getParent() != null && view.hasWindowFocus() && !handled) {
                        if (listener.onLongClick(view)) {
                            view.setPressed(false);
                            handled = true;
                        }
                    }
                }
            };
        }
        view.postDelayed(pendingCheck, ViewConfiguration.getLongPressTimeout());
    }

    public void cancel() {
        handled = false;
        if (pendingCheck != null) {
            view.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }
}
