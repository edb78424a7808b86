package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What SwipeCallback asks and tells the list it works for: which rows may move or be swiped, and
 * how a swipe or a move went.
 */
public interface SwipeListener {
    /** The item the row at holder shows, or null when it shows none. */
    HomeItem getItem(RecyclerView.ViewHolder holder);

    /** Whether the item's row may be dragged to another place. */
    boolean isSwipeable(HomeItem item);

    /** Whether the row at from may take the place at to. */
    boolean canMove(int from, int to);

    /** A drag that moved rows has ended. */
    void onMoveEnd(RecyclerView.ViewHolder holder);

    /** The row was swiped away in direction. */
    void onSwiped(TileViewHolder holder, int direction);

    /** A swipe went past the start threshold; towardsEnd tells its direction. */
    void onSwipeProgress(TileViewHolder holder, boolean towardsEnd);

    /** A swipe went back under the start threshold. */
    void onSwipeEnd(TileViewHolder holder);

    /** A swipe that had reached its progress state ended without removing the row. */
    void onSwipeCancelled(TileViewHolder holder);
}
