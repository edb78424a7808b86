/*
 * Click-style callback that ignores the View and queues a DismissAction for the captured
 * DialogContext on that context's dialog manager.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;

public final class ShowConfirmDialogAction extends Lambda implements Function2 {
    public final DialogContext viewModel;

    @Override
    public Object invoke(Object o, Object o1) {
        View view = (View) o;
        ((Boolean) o1).booleanValue();
        DialogContext viewModel = this.viewModel;
        // The false flag and the new DismissAction both go to the manager's queue. Nothing is
        // shown directly here.
        viewModel.dialogManager.enqueueDialog(false, new DismissAction(viewModel));
        return Unit.INSTANCE;
    }

    public ShowConfirmDialogAction(DialogContext viewModel) {
        super(2);
        this.viewModel = viewModel;
    }
}
