package app.launcher;

import android.view.ViewGroup;

/** Tile of a divider line between sections: the separator's hairline. */
public final class DividerTileViewHolder extends SeparatorTileViewHolder {

    public DividerTileViewHolder(TileAdapter adapter, ViewGroup parent) {
        super(adapter, parent);
    }
}
