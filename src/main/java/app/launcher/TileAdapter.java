package app.launcher;

import android.view.View;

/**
 * The adapter behind the home and actions tiles as their view holders see it: a holder hands it
 * each view that should react to touch (the whole tile, or parts of it such as the clock), and the
 * adapter sets the click and long-click listeners that act on the holder's item. A holder with a
 * secondary button also hands over the button's touch area, whose touches the adapter routes to
 * that button.
 */
public interface TileAdapter {
    void setClickListener(TileViewHolder holder, View view);

    void setLongClickListener(TileViewHolder holder, View view);

    void addTouchBounds(TileViewHolder holder, View bounds);
}
