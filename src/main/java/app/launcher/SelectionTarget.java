package app.launcher;

import android.view.View;

/** A home row that can be selected, such as a notification that can be dismissed or opened. */
public interface SelectionTarget {
    /** A swipe on the row (the list's drop in its direction) dismisses it; true when that took effect. */
    boolean acceptsDrop(int position, int extra);

    /** Whether a click on the row's view may select it. */
    boolean canSelect(TileViewHolder holder, View view);
}
