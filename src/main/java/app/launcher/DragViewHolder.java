package app.launcher;

import android.view.View;

/**
 * The holder of a draggable notification preview: a preview tile that is swipeable and whose drag
 * handle starts a drag.
 */
public class DragViewHolder extends NotificationPreviewTileViewHolder {

    public DragViewHolder(TileAdapter owner, View view, boolean expandable, int maxContentLines, boolean useAnimations) {
        super(owner, view, expandable, maxContentLines, true, useAnimations);
    }
}
