/*
 * Two-argument callback for a dialog option: it dispatches a launcher action to the home view
 * model, then dismisses the option's dialog and releases the dialog context, in that order.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogManager;

public final class ShowDialogAction extends FunctionBase implements SuspendFunction {
    public final DialogContext context;
    public final DialogSheet<Integer>.Option option;

    @Override
    public Object invoke(final Object o, final Object o2) {
        ((Boolean) o2).booleanValue();
        final ActionScope scope = this.context.scope;
        // The action is built from the same scope it is dispatched through.
        scope.homeViewModel.dispatch(new LauncherAction(scope));

        // Dismisses the dialog that owns this option, passing false.
        DialogManager.dismissDialog(this.context.dialogManager, this.option.outer, false, 0, 4);
        // Releasing comes after dismissal, which still reads the context's dialog manager.
        DialogContext.release(this.context);
        // Returns Unit, as a Kotlin function type expects.
        return Unit.INSTANCE;
    }

    public ShowDialogAction(final DialogContext context, final DialogSheet<Integer>.Option option) {
        super(2);
        this.context = context;
        this.option = option;
    }
}
