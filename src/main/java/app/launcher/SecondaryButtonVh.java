/*
 * Builds a home tile view holder whose layout adds a secondary button. The constructor inflates
 * that layout into the parent, puts the given drawable on the button icon and registers the
 * button's touch-bounds view with the adapter. toString wraps the parent's text in SbVh{...}.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dralalio.launcher.R;

/**
 * A tile with a secondary button.
 */
public class SecondaryButtonVh extends IconViewHolder {
    public final View touchBounds;
    public final ImageView iconView;

    public SecondaryButtonVh(TileAdapter adapter, ViewGroup parent, Drawable buttonIcon) {
        super(adapter, ViewUtilsKt.inflate2(parent, R.layout.home_tile_with_secondary_button, false, 2), 2, true);
        touchBounds = itemView.findViewById(R.id.button_touch_bounds);
        iconView = (ImageView) itemView.findViewById(R.id.button_icon);
        iconView.setImageDrawable(buttonIcon);
        // Registration must follow inflation, because the touch-bounds view only exists inside the
        // inflated itemView.
        adapter.addTouchBounds(this, touchBounds);
    }

    @Override
    public String toString() {
        return new StringBuilder("SbVh{").append(super.toString()).append('}').toString();
    }
}
