package app.launcher;

import android.view.View;

/**
 * How a feed card behaves in its list: its layout and view type, whether and how it may be
 * swiped away, and what a click or a long click on its views does.
 */
public interface ItemSpec {
    int getViewType();

    int getItemType();

    /** 3 when the card can be dismissed, 0 otherwise. */
    int getLayoutState();

    boolean isSwipeEnabled();

    /** Whether a swipe in the given direction dismisses the card. */
    boolean isSwipeable(int direction, int size);

    void onItemClick(TileViewHolder holder, View view);

    boolean onItemLongClick(TileViewHolder holder, View view);
}
