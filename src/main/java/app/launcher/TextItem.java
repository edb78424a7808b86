/*
 * Home-screen list item that shows a DataItem's title in an IconViewHolder and hands taps to that
 * payload. The masked constructor fills in defaults and then delegates to the five-argument
 * constructor, which fixes viewType at 4.
 */
package app.launcher;

import android.view.View;
import android.widget.TextView;

public class TextItem extends HomeItem implements HeaderItem {
    public final DataItem payload;
    public final SortCategory template;
    public int viewType;

    public TextItem(ActionScope actionScope, int level, DataItem dataItem, long threadId, SortCategory sortCategory, int mask) {
        // Each mask bit replaces one argument with a default: bit 2 forces level 0, bit 8 derives
        // the thread id from the payload through IdGenerator.threadId, and bit 16 takes the
        // payload's category. For example, mask 10 (2|8) gives level 0 and a derived thread id,
        // and keeps the given sortCategory.
        this(actionScope, (mask & 2) != 0 ? 0 : level, dataItem, (mask & 8) != 0 ? IdGenerator.threadId(dataItem) : threadId, (mask & 16) != 0 ? dataItem.getCategory() : sortCategory);
    }

    @Override
    public void bindItem(TileViewHolder holder) {
        boolean hideTitle = false;
        // Only IconViewHolder is accepted; any other holder type throws IllegalArgumentException.
        if (!(holder instanceof IconViewHolder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        IconViewHolder viewHolder = (IconViewHolder) holder;
        TextView nameView = viewHolder.getHeaderTextView();
        // Flag bit 2 hides the title by setting empty text, but the payload is still bound to the
        // holder.
        if ((getFlags() & 2) == 2) {
            hideTitle = true;
        }
        nameView.setText(hideTitle ? "" : getPayload().getTitle());
        viewHolder.bind(getPayload());
    }

    @Override
    public int getLevel() {
        // Reports viewType, which is always 4 from the constructor, not the level passed to the
        // superclass.
        return this.viewType;
    }

    @Override
    public DataItem getPayload() {
        return this.payload;
    }

    @Override
    public SortCategory getDefaultSpacing() {
        return this.template;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Hsi(");
        sb.append(getPayload());
        sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean isSameContent(HomeItem item) {
        // The other item is cast to HeaderItem, so a non-header item throws ClassCastException.
        // Content matches only when both payloads are the same instance and the superclass
        // comparison also agrees.
        if (!getPayload().isSameInstance(((HeaderItem) item).getPayload()) || !super.isSameContent(item)) {
            return false;
        }
        return true;
    }

    @Override
    public void onTap(TileViewHolder holder, View view) {
        // Passes the parent from HomeItem and launch options built from the tapped view.
        getPayload().bindView(this.parent, view, this, ActivityOptionsHelper.makeOptions(view));
    }

    public TextItem(ActionScope coroutineScope, int level, DataItem payload, long threadId, SortCategory template) {
        super(coroutineScope, level, threadId);
        this.payload = payload;
        this.template = template;
        this.viewType = 4;
    }
}
