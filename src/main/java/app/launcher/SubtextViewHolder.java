package app.launcher;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;

/**
 * Icon tile of a row with a title, a subtitle and a summary of up to a few lines, over an optional
 * divider, and an expand button that reaches the row's item; a view the layout does not have is null.
 * The whole row slides when swiped, either way (the item's flags choose the ways it may go).
 */
public class SubtextViewHolder extends SwipeViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatTextView summaryView;
    public final View dividerView;

    public SubtextViewHolder(TileAdapter adapter, View itemView, boolean useAnimations) {
        super(adapter, itemView, IconViewHolder.ICON_MODE_STANDARD, useAnimations, itemView, null);
        this.titleView = itemView.findViewById(R.id.title);
        this.subtitleView = itemView.findViewById(R.id.subtitle);
        this.summaryView = itemView.findViewById(R.id.summary);
        this.dividerView = itemView.findViewById(R.id.divider);
        View expandButton = itemView.findViewById(R.id.expand_button);
        if (expandButton != null) adapter.setClickListener(this, expandButton);
    }

    @Override
    public boolean canSwipeLeft() {
        return true;
    }

    @Override
    public boolean canSwipeRight() {
        return true;
    }
}
