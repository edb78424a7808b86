package app.launcher;

import android.view.View;

/**
 * A tile whose row can be swiped aside: the foreground slides with the finger and the background
 * under it, when there is one, fades in. Each direction can be allowed on its own.
 */
public abstract class SwipeViewHolder extends IconViewHolder {
    public final View foreground;
    public final View background;

    public SwipeViewHolder(TileAdapter adapter, View itemView, int mode, boolean useAnimations, View foreground, View background) {
        super(adapter, itemView, mode, useAnimations);
        this.foreground = foreground;
        this.background = background;
    }

    /** Whether the row may be swiped towards the start edge. */
    public abstract boolean canSwipeLeft();

    /** Whether the row may be swiped towards the end edge. */
    public abstract boolean canSwipeRight();
}
