/*
 * Two-argument callback that, given a DialogScope and the clicked View, opens a fixed
 * gesture-navigation help page through UrlOpener using the scope's context and returns Unit.
 */
package app.launcher;

import kotlin.Unit;

import android.view.View;

public final class GestureHelpAction extends FunctionBase implements BinaryFunction {
    public static final GestureHelpAction INSTANCE = new GestureHelpAction();

    public GestureHelpAction() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object p1) {
        DialogScope holder = (DialogScope) obj;
        View view = (View) p1;
        UrlOpener.open(holder.getContext(), "https://help.app.example/article/7-gesture-navigation");
        return Unit.INSTANCE;
    }
}
