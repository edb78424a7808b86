package app.launcher;

import dralalio.launcher.dialog.DialogManager;

/**
 * What a dialog opened from a settings screen or a home item works on: the app scope it was opened
 * from, and the dialog manager that queues it.
 */
public final class DialogContext {
    public final ActionScope scope;
    public final DialogManager dialogManager;

    public DialogContext(ActionScope scope) {
        this.scope = scope;
        this.dialogManager = scope.dialogManager;
    }
}
