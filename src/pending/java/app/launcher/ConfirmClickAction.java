/*
 * Handles a dialog button. For the positive button it sets flag 8 in the host's dismiss state,
 * then hands HideAppsSuggestions to DialogHelper's IO helper; any other button does nothing. Unit
 * is returned in every case.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogButton;

public final class ConfirmClickAction extends FunctionBase implements SuspendFunction
{
    public final ActionScope host;

    @Override
    public Object invoke(Object o, Object o1) {
        if ((DialogButton) o1 == DialogButton.POSITIVE) {
            this.host.dismissState.setFlag(8L, true);
            DialogHelper.Companion companion = DialogHelper.Companion;
            companion.IO(this.host, new HideAppsSuggestions(this.host));
        }
        return Unit.INSTANCE;
    }

    public ConfirmClickAction(ActionScope host) {
        super(2);
        this.host = host;
    }
}
