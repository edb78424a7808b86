package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What happens to the tiles of a list as the user touches and drags them: the item behind a
 * holder, icon taps, and the steps of a drag (picked up, moved, dropped).
 */
public interface ItemEvents {
    /** The tile's icon was tapped; an icon that can animate plays its animation. */
    void updateIconState(TileViewHolder holder, boolean enabled);

    /** The item the holder shows now, or null when its position is gone. */
    HomeItem getItemAt(RecyclerView.ViewHolder holder);

    boolean isDraggable(HomeItem homeItem);

    boolean canMoveItems(int fromPosition, int toPosition);

    void onItemMoved(TileViewHolder holder, int toPosition);

    void onItemSelected(TileViewHolder holder);

    void onItemClear(TileViewHolder holder);
}
