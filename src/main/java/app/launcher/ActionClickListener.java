/*
 * Handles two kinds of clicks for the launcher UI. Built with a QuickReplyHolder and a kind,
 * onClick either sends the text of the holder's reply field or cancels the reply. Built with an
 * AppOptionsSheet and a row holder, invoke forwards each option-row click, with its item and view,
 * to the sheet's static onItemClick and returns Unit.
 */
package app.launcher;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener, kotlin.jvm.functions.Function2<View, AppOptionsSheet.OptionItem, kotlin.Unit> {
    public final int kind;
    public final QuickReplyHolder owner;

    public ActionClickListener(QuickReplyHolder quickReplyHolder, int kind) {
        this.kind = kind;
        this.owner = quickReplyHolder;
    }

    @Override
    public final void onClick(View v) {
        // Only kind 0 sends; kind 1 and every other value cancel, so an unknown kind falls back to
        // cancelling.
        switch (this.kind) {
            case 0: {
                QuickReplyHolder quickReplyHolder = this.owner;
                quickReplyHolder.sendReply(quickReplyHolder.getReplyEditText().getText());
                return;
            }
            case 1:
                this.owner.cancelReply();
                return;
            default:
                this.owner.cancelReply();
                return;
        }
    }

    // ---- Appended (h1): the click of an option row of the app options sheet (AppOptionsSheet.ActionViewHolder) ----
    public AppOptionsSheet sheet;
    public androidx.recyclerview.widget.RecyclerView.ViewHolder holder;

    public ActionClickListener(AppOptionsSheet sheet, androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        // A kind of -1 and a null owner mark a sheet-row listener, whose state lives in sheet and
        // holder instead.
        this.kind = -1;
        this.owner = null;
        this.sheet = sheet;
        this.holder = holder;
    }

    /** The row's click: the sheet handles the option bound to the clicked row. */
    @Override
    public kotlin.Unit invoke(View view, AppOptionsSheet.OptionItem item) {
        AppOptionsSheet.onItemClick(sheet, item, holder, view);
        return kotlin.Unit.INSTANCE;
    }
}
