package app.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of separator tiles (view type 25): a full-width line, one density-independent pixel
 * high, drawn with the theme's list divider. The view is built here rather than inflated.
 */
public class SeparatorTileViewHolder extends TileViewHolder {

    public SeparatorTileViewHolder(TileAdapter adapter, ViewGroup parent) {
        super(adapter, createLine(parent), false);
    }

    private static View createLine(ViewGroup parent) {
        Context context = parent.getContext();
        View line = new View(context);
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        try {
            line.setBackground(attrs.getDrawable(0));
        } finally {
            attrs.recycle();
        }
        // 1 dp, at least one pixel: 3 px at density 3.
        int height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        line.setFocusable(false);
        return line;
    }
}
