package app.launcher;

import android.view.ViewGroup;

import dralalio.launcher.R;

/**
 * A tile of actions (list view types 10 and 11), inflated from the default actions layout into the
 * list; the flag says whether its changes animate.
 */
public final class ActionsTileViewHolder extends TileViewHolder {

    public ActionsTileViewHolder(TileAdapter adapter, ViewGroup parent, boolean useAnimations) {
        super(adapter, ViewUtilsKt.inflate2(parent, R.layout.actions_tile_default, false, 2), useAnimations);
    }
}
