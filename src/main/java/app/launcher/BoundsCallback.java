/*
 * Callback interface that receives the new rectangle whenever some bounds change.
 */
package app.launcher;

import android.graphics.Rect;

public interface BoundsCallback {
    void onBoundsChanged(Rect bounds);
}
