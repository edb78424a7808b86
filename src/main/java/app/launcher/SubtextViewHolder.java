package app.launcher;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;

/**
 * Tile of a row with a title, a subtitle and a summary of up to a few lines, over an optional
 * divider; a view the layout does not have is null.
 */
public class SubtextViewHolder extends TileViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatTextView summaryView;
    public final View dividerView;

    public SubtextViewHolder(TileAdapter adapter, View itemView, boolean useAnimations) {
        super(adapter, itemView, useAnimations);
        this.titleView = itemView.findViewById(R.id.title);
        this.subtitleView = itemView.findViewById(R.id.subtitle);
        this.summaryView = itemView.findViewById(R.id.summary);
        this.dividerView = itemView.findViewById(R.id.divider);
    }
}
