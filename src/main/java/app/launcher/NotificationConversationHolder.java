/*
 * View holder for a notification tile inflated from the actions_tile_notification layout. It
 * exposes the tile's big picture, chip group and conversation list views and always reports itself
 * expandable. A constructor flag can widen its horizontal padding.
 */
package app.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dralalio.launcher.R;

import com.google.android.material.chip.ChipGroup;

public final class NotificationConversationHolder extends NotificationPreviewTileViewHolder {

    public final ChipGroup chipGroup;
    public final ViewGroup conversationList;
    public final ImageView bigPicture;
    public final boolean expandable;

    public NotificationConversationHolder(TileAdapter owner,
                                          ViewGroup parent,
                                          boolean innerPadding) {
        super(owner,
                ViewUtilsKt.inflate2(parent, R.layout.actions_tile_notification, false, 2),
                true, 3, false, false, 32);
        // The child views are looked up once here, so binding code can use the fields without
        // repeating findViewById.
        View view = this.itemView;
        this.bigPicture = view.findViewById(R.id.big_picture);
        this.chipGroup = view.findViewById(R.id.chip_group);
        this.conversationList = view.findViewById(R.id.conversation_list);

        // Never set to anything else, so isExpandable always returns true for this holder.
        expandable = true;
        if (innerPadding) {
            // Only left and right padding change, set to the material16 dimension in pixels; top
            // and bottom keep the layout's values.
            int hPadding = Notifier.dimensionPixelOffset2(
                    context,
                    R.dimen.material16);
            view.setPadding(hPadding, view.getPaddingTop(), hPadding, view.getPaddingBottom());
        }
    }

    @Override
    public String toString() {
        // Wraps the parent's description as "EnVh{...}" for log output.
        return TextBuilders.newStringBuilder("EnVh{").append(super.toString()).append('}').toString();
    }

    @Override
    public boolean isExpandable() {
        return this.expandable;
    }
}
