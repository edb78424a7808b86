/*
 * Fills in a dialog builder that asks whether to put one item on the blacklist: the item's title
 * and icon head the dialog, and it is followed by an unchecked summary line, a confirm button and
 * a cancel button.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.R;

public final class BlacklistAddAction extends FunctionBase implements UnaryFunction {
    public final ActionScope blacklistCallback;
    public final DataItem owner;

    @Override
    public Object invoke(Object builder) {
        DialogBuilder.Builder receiver = (DialogBuilder.Builder) builder;
        receiver.title = this.owner.getTitle();
        receiver.iconLoader = new ContextLoadContinuation(this.owner, null);
        receiver.isChecked = false;
        DialogBuilder.Builder.setMessageChecked(receiver, R.string.app_options_app_list_blacklist_add_summary, false, 2);
        // The confirm listener gets both the callback scope and this same item, so pressing it
        // acts on the item the dialog shows.
        DialogBuilder.Builder.setMessageAndButtons(receiver, R.string.app_options_app_list_blacklist_add, 0, 0, false, new BlacklistConfirmListener(this.blacklistCallback, this.owner), 14);
        receiver.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    public BlacklistAddAction(DataItem item, ActionScope launcherViewModel) {
        super(1);
        this.owner = item;
        this.blacklistCallback = launcherViewModel;
    }
}
