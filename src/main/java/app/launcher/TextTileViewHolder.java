package app.launcher;

import android.view.View;

/**
 * Holder of the text-only home tiles (section headers, the empty state of the actions tile and
 * plain text tiles); the item binds the inflated text layout through the tile context.
 */
public class TextTileViewHolder extends TileViewHolder {

    public TextTileViewHolder(TileAdapter adapter, View itemView, boolean useAnimations) {
        super(adapter, itemView, useAnimations);
    }

    /**
     * The tile's text view: the inflated layout itself when it is a TextView, else its content text
     * view, or the button text of a tile that shows a sheet's button layout.
     */
    public final android.widget.TextView text = this.itemView instanceof android.widget.TextView
            ? (android.widget.TextView) this.itemView
            : this.itemView.findViewById(dralalio.launcher.R.id.content_text_view) != null
            ? (android.widget.TextView) this.itemView.findViewById(dralalio.launcher.R.id.content_text_view)
            : (android.widget.TextView) this.itemView.findViewById(dralalio.launcher.R.id.header_text_view);

    /** The text view's colours as its layout gives them, for an item that sets none of its own. */
    public final android.content.res.ColorStateList defaultTextColors = text.getTextColors();
}
