/*
 * Fills in the update dialog that showUpdateDialogIfNeeded queues. It takes a dialog builder, sets
 * the update title, a positive button with a no-op action and a cancel button, and returns Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

public final class UpdateDialogBuilder extends FunctionBase implements Function1 {

    /**
     * Shared instance handed to the dialog manager when the update dialog is queued.
     */
    public static final UpdateDialogBuilder instance = new UpdateDialogBuilder();

    @Override
    public Object invoke(Object obj) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) obj;

        builder.setTitle(R.string.update_prompt_title);
        DialogBuilder.Builder.setMessageAndButtons(builder, R.string.update_prompt_positive, 0, 0, false, NoOpAction.INSTANCE, 14);
        builder.setSecondaryButton(R.string.button_cancel, null);

        return Unit.INSTANCE;
    }

    public UpdateDialogBuilder() {
        super(1);
    }
}
