package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * Where a loaded drawable goes once it is ready.
 */
public abstract class DrawableTarget {
    public abstract void onDrawableReady(Drawable drawable);
}
