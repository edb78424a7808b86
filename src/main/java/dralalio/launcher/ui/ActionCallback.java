package dralalio.launcher.ui;

import kotlin.Unit;

import app.launcher.DialogScope;
import app.launcher.BinaryFunction;
import app.launcher.LambdaBase;

/**
 * Two-argument callback that ignores its second argument and closes the dialog screen it gets
 * first.
 */
public final class ActionCallback extends LambdaBase implements BinaryFunction {
    public static final ActionCallback INSTANCE = new ActionCallback();

    public ActionCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((DialogScope) obj).dismiss();
        return Unit.INSTANCE;
    }
}
