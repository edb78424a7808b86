package dralalio.launcher.ui;

import kotlin.Unit;

import app.launcher.AppContext;
import app.launcher.BinaryFunction;
import app.launcher.LambdaBase;

/**
 * Two-argument callback that ignores its second argument and calls onAction on the first, which
 * must be an AppContext.
 */
public final class ActionCallback extends LambdaBase implements BinaryFunction {
    public static final ActionCallback INSTANCE = new ActionCallback();

    public ActionCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((AppContext) obj).onAction();
        return Unit.INSTANCE;
    }
}
