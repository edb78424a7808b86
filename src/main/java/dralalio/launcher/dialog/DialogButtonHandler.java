/*
 * Button callback for a suspending dialog: it resumes the waiting coroutine with the DialogButton
 * given as its second argument and ignores the first.
 */
package dralalio.launcher.dialog;

import kotlin.jvm.functions.Function2;
import app.launcher.FunctionBase;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class DialogButtonHandler extends FunctionBase implements Function2 {
    public final Continuation<DialogButton> continuation;

    @Override
    public Object invoke(final Object p1, final Object p2) {
        final DialogButton which;
        which = (DialogButton) p2;
        this.continuation.resumeWith(which);
        return Unit.INSTANCE;
    }

    public DialogButtonHandler(Continuation<? super DialogButton> continuation) {
        // Arity 2 matches the two arguments that invoke takes.
        super(2);
        this.continuation = (Continuation<DialogButton>) continuation;
    }
}
