package app.launcher;

import dralalio.launcher.R;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Explains the item pop-up: a sheet with the explanation, a learn-more button and a cancel button.
 */
public final class DialogHelper {
    public static final Companion Companion = new Companion();

    public final ActionScope scope;

    public DialogHelper(ActionScope scope) {
        this.scope = scope;
    }

    /** Puts the explanation text into the sheet being built. */
    public static void attach(DialogHelper helper, DialogSheet.DialogSheetBuilder builder) {
        builder.addMessage(builder.context.getText(R.string.pop_up_explanation_message), false);
    }

    public static final class Companion {
        private Companion() {
        }

        /** Shows the explanation sheet through the scope's dialog manager. */
        public void showDialogHelper(ActionScope scope, DialogHelper helper) {
            scope.dialogManager.showDialog(new DialogSheet<Object>(scope.context, new ExplanationDialogFunction(helper)), false, 0);
        }

        /** Runs a suspending block of the scope on the IO dispatcher. */
        public Job IO(CoroutineScope scope, Function2 block) {
            return BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, block);
        }
    }
}
