package app.launcher;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the exit dialog that a back press on the home screen enqueues: its title, its message and
 * an okay button.
 */
public final class ExitAction implements Function1<DialogBuilder.Builder, Unit> {
    /** The scope whose dialog manager shows the dialog. */
    public final ActionScope scope;

    public ExitAction(ActionScope scope) {
        this.scope = scope;
    }

    @Override
    public Unit invoke(DialogBuilder.Builder builder) {
        builder.setTitle(R.string.exit_dialog_title);
        DialogBuilder.Builder.setMessageChecked(builder, R.string.exit_dialog_message, false, 2);
        DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_okay, 0, 0, false, null, 0x1e);
        return Unit.INSTANCE;
    }
}
