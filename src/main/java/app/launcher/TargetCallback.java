package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * Told on the main thread when a target has been given its drawable.
 */
public interface TargetCallback {
    void onTargetReady(Drawable drawable);
}
