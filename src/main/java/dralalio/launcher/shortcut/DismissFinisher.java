/*
 * Runs when the confirmation dialog closes and finishes the activity, unless PinConfirmAction has
 * cleared finishOnDismiss for a widget request.
 */
package dralalio.launcher.shortcut;

import app.launcher.DialogScope;
import kotlin.jvm.functions.Function2;
import app.launcher.FunctionBase;
import kotlin.Unit;

import dralalio.launcher.dialog.DialogButton;

public final class DismissFinisher extends FunctionBase implements Function2 {
    public DismissFinisher(AddItemActivity activity) {
        super(2);
        this.activity = activity;
    }

    public final AddItemActivity activity;

    @Override
    public Object invoke(Object _s, Object _d) {
        var s = (DialogScope) _s;
        var d = (DialogButton) _d;
        if (activity.finishOnDismiss) activity.finish();
        return Unit.INSTANCE;
    }
}
