/*
 * Sets up a dialog builder handed in as the argument: the message, a title taken from the text, no
 * toggle, a copy button that copies that same text, and a cancel button.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

public final class DebugCopyDialogAction extends FunctionBase implements Function1 {
    public final CharSequence message;
    public final String text;

    public DebugCopyDialogAction(CharSequence message, String text) {
        super(1);
        this.message = message;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) obj;
        builder.message = message;
        builder.title = text;
        builder.showToggle = false;
        DialogBuilder.Builder.setMessageAndButtons(builder, R.string.dialog_debug_copy, 0, 0, false, new CopyTextAction2(text), 14);
        // The cancel button is given no handler of its own.
        builder.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }
}
