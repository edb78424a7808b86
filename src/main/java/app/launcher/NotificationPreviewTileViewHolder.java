package app.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

/**
 * Holder of a tile that previews a notification: the app's title, the notification's header,
 * content and sub text, the app icon, and the handle the tile is dragged by. A layout with the
 * subtext views (a group row's title, subtitle and summary) shows the title, header and content
 * there. A text the layout does not have is kept in a view of its own that is never shown, so
 * binding needs no checks.
 * Bit 16 of defaults makes the tile not swipeable; bit 32 gives it its click listeners, as the
 * flag's default.
 */
public class NotificationPreviewTileViewHolder extends SubtextViewHolder implements TextHolder {
    public final boolean expandable;
    public final int maxContentLines;
    public final boolean swipeable;
    public final TextView title;
    public final TextView header;
    public final TextView content;
    public final TextView subText;
    public final ImageView icon;
    public final View handle;

    public NotificationPreviewTileViewHolder(TileAdapter owner, View view, boolean expandable, int maxContentLines,
                                             boolean swipeable, boolean useAnimations) {
        super(owner, view, useAnimations);
        this.expandable = expandable;
        this.maxContentLines = maxContentLines;
        this.swipeable = swipeable;
        this.title = titleView != null ? titleView : textView(view, R.id.title_text_view);
        this.header = subtitleView != null ? subtitleView : textView(view, R.id.header_text_view);
        this.content = summaryView != null ? summaryView : textView(view, R.id.content_text_view);
        this.content.setMaxLines(maxContentLines);
        this.subText = textView(view, R.id.sub_text_view);
        this.icon = view.findViewById(R.id.icon_image_view);
        View handleView = view.findViewById(R.id.drag_handle);
        // Without a handle of its own the whole tile is the handle.
        this.handle = handleView != null ? handleView : view;
    }

    public NotificationPreviewTileViewHolder(TileAdapter owner, View view, boolean expandable, int maxContentLines,
                                             boolean swipeable, boolean useAnimations, int defaults) {
        this(owner, view, expandable, maxContentLines, (defaults & 16) != 0 ? false : swipeable,
                (defaults & 32) != 0 || useAnimations);
    }

    private static TextView textView(View root, int id) {
        TextView found = root.findViewById(id);
        return found != null ? found : new TextView(root.getContext());
    }

    public boolean isExpandable() {
        return this.expandable;
    }

    @Override
    public TextView getTitle() {
        return this.title;
    }

    @Override
    public TextView getHeader() {
        return this.header;
    }

    @Override
    public TextView getContent() {
        return this.content;
    }

    @Override
    public TextView getSubText() {
        return this.subText;
    }
}
