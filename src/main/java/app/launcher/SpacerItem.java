package app.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * A blank row of a given height (the padding tile, view type 1), for example so that a list starts
 * below the toolbar.
 */
public class SpacerItem extends HomeItem {
    public final int height;

    public SpacerItem(ActionScope scope, int height) {
        super(scope, 1, 0L, 4);
        this.height = height;
    }

    @Override
    public void bindItem(TileViewHolder tileViewHolder) {
        View view = tileViewHolder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The layout is requested again only when the height changes.
        if (params != null && params.height != this.height) {
            params.height = this.height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public boolean isSameContent(HomeItem other) {
        return super.isSameContent(other) && other instanceof SpacerItem && ((SpacerItem) other).height == this.height;
    }
}
