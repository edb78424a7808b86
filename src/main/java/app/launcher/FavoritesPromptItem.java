package app.launcher;

import android.text.TextUtils;

/**
 * The text tile at the top of the favorites step: what to do, and a line on how many favorites
 * work best. Each text comes from its resource unless given; bit 8 of defaults leaves the title
 * text unset, bit 16 the summary text.
 */
public final class FavoritesPromptItem extends HomeItem {
    public final CharSequence title;
    public final CharSequence summary;

    public FavoritesPromptItem(ActionScope scope, int titleRes, int summaryRes, CharSequence title, CharSequence summary, int defaults) {
        super(scope, 30, 0L, 4);
        CharSequence titleText = (defaults & 8) != 0 ? null : title;
        CharSequence summaryText = (defaults & 16) != 0 ? null : summary;
        this.title = titleText != null ? titleText : this.context.getText(titleRes);
        this.summary = summaryText != null ? summaryText : this.context.getText(summaryRes);
    }

    @Override
    public void bindItem(TileViewHolder holder) {
        if (!(holder instanceof TextTileViewHolder)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        ((TextTileViewHolder) holder).text.setText(TextUtils.concat(this.title, "\n", this.summary));
    }
}
