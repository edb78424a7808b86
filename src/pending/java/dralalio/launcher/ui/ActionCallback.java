package dralalio.launcher.ui;

import kotlin.Unit;

import app.launcher.ItemComponent;
import app.launcher.BinaryFunction;
import app.launcher.LambdaBase;

/**
 * Two-argument callback that ignores its second argument and calls onAction on the first, which
 * must be an ItemComponent.
 */
public final class ActionCallback extends LambdaBase implements BinaryFunction {
    public static final ActionCallback INSTANCE = new ActionCallback();

    public ActionCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((ItemComponent) obj).onAction();
        return Unit.INSTANCE;
    }
}
