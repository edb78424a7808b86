package app.launcher;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final QuickReplyHolder owner;

    public ActionClickListener(QuickReplyHolder quickReplyHolder, int kind) {
        this.kind = kind;
        this.owner = quickReplyHolder;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 sends the reply text. Every other kind cancels the reply.
        switch (this.kind) {
            case 0: {
                QuickReplyHolder quickReplyHolder = this.owner;
                quickReplyHolder.sendReply(quickReplyHolder.replyEditText.getText());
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
}
