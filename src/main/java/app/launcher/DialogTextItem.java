/*
 * Builds a home list item shown as a text tile in one of two forms. One form is an empty-state
 * hint describing a DataItem; the other is a plain text row that runs a ClickAction on tap. The
 * kind field records the form, and each override switches on it to cast the three untyped fields
 * to the types that form stored.
 */
package app.launcher;

import kotlin.text.StringsKt;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

public final class DialogTextItem extends HomeItem implements SortableItem {
    // 0: empty-state hint for a data item, 1: plain text row with a click action
    public int kind;
    /**
     * For a hint, text is the DataItem, action an IconSpec and content the styled text; for a text
     * row, text is the String, action the ClickAction and content an IndexKey.
     */
    public final Object action;
    public final Object content;
    public final Object text;

    public DialogTextItem(ActionScope actionScope, int i, String str, boolean z, ClickAction clickAction, int i2) {
        // Mask bit 8 forces z to true, and bit 4 loads the text from string resource i, or
        // resource 0 if bit 2 is also set; otherwise the text is null. For example, i2 = 12 gives
        // getString(i) with z true.
        this(actionScope, (i2 & 4) != 0 ? actionScope.context.getString((i2 & 2) != 0 ? 0 : i) : null, (i2 & 8) != 0 ? true : z, clickAction);
    }

    public DialogTextItem(ActionScope actionScope, String str, boolean z, ClickAction clickAction) {
        // z chooses both the HomeItem type code and the IndexKey index, keeping the two in step.
        super(actionScope, z ? 30 : 31, 0L, 4);
        kind = 1;
        this.text = str;
        this.action = clickAction;
        this.content = new IndexKey(z ? 2 : 3);
    }

    public DialogTextItem(ActionScope actionScope, DataItem dataItem) {
        super(actionScope, 13, 412316860418L);
        kind = 0;
        this.text = dataItem;
        this.action = new IconSpec(4, 0, 0, 6);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        DataItem data = dataItem;
        // The notifications line is prepended only for AppEntry2 data while sort settings are
        // enabled.
        if (data instanceof AppEntry2 && actionScope.sortSettings.isEnabled()) {
            spannableStringBuilder.append((CharSequence) this.context.getString(R.string.pop_up_empty_state_notifications));
            spannableStringBuilder.append('\n');
        }
        String string = this.context.getString(R.string.pop_up_edit, new Object[]{data.getTitle()});
        spannableStringBuilder.append((CharSequence) this.context.getString(R.string.pop_up_empty_state, new Object[]{string}));
        String str = string;
        // Finds the first case-sensitive match of the edit label; if the template lacks it, no
        // italic span is set.
        int index = StringsKt.indexOf((CharSequence) spannableStringBuilder, str, 0, false);
        if (index != -1) {
            spannableStringBuilder.setSpan(new StyleSpan(2), index, str.length() + index, 17);
        }
        this.content = spannableStringBuilder;
    }

    @Override
    public void bindItem(TileViewHolder holder) {
        // Both layouts need a TextTileViewHolder; any other holder fails with
        // IllegalArgumentException.
        switch (kind) {
            case 0:
                if (holder instanceof TextTileViewHolder) {
                    ((TextTileViewHolder) holder).text.setText((SpannableStringBuilder) this.content);
                    return;
                }
                throw new IllegalArgumentException("Failed requirement.".toString());
            default:
                if (holder instanceof TextTileViewHolder) {
                    ((TextTileViewHolder) holder).text.setText((String) this.text);
                    return;
                }
                throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    @Override
    public SortKey getIcon() {
        switch (kind) {
            case 0:
                // Casts rely on kind alone, and kind is public and mutable, so changing it after
                // construction breaks them.
                return (IconSpec) this.action;
            default:
                return (IndexKey) this.content;
        }
    }

    @Override
    public int compareTo(Object o) {
        return SortableItem.Defaults.compare(this, (HomeItem) o);
    }

    @Override
    public boolean showDialogIfNeeded(TileViewHolder holder, View view) {
        switch (kind) {
            case 0:
                DataItem item = (DataItem) this.text;
                // Passes the same DataItem for both ItemDetails arguments and returns true to mark
                // the click as handled.
                this.parent.dialogManager.showDetailsDialog(new ItemDetails(item, item), true, true);
                return true;
            default:
                return super.showDialogIfNeeded(holder, view);
        }
    }

    @Override
    public void onTap(TileViewHolder holder, View view) {
        switch (kind) {
            // Only a text row acts here; a hint responds through showDialogIfNeeded.
            case 1:
                ((ClickAction) this.action).invoke(view);
                return;
            default:
                return;
        }
    }
}
