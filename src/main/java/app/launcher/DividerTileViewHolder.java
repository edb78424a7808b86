package app.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tile of a divider line between sections. It makes its own view: a hairline of the theme's list
 * divider across the row.
 */
public final class DividerTileViewHolder extends TileViewHolder {

    public DividerTileViewHolder(TileAdapter adapter, ViewGroup parent) {
        super(adapter, createView(parent), false);
    }

    private static View createView(ViewGroup parent) {
        Context context = parent.getContext();
        View view = new View(context);
        // One density-independent pixel, but never thinner than one physical pixel.
        int height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        view.setBackground(attributes.getDrawable(0));
        attributes.recycle();
        return view;
    }
}
