/*
 * Holds a view and a global-layout listener, and when invoked with any argument removes that
 * listener from the view's current tree observer, returning Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;

public final class CancelHandler
extends FunctionBase
implements Function1
{
    public final android.view.ViewTreeObserver.OnGlobalLayoutListener listener;
    public final View view;


    @Override
    public Object invoke(Object o) {
        // The argument is ignored and the observer is looked up at call time rather than kept from
        // construction.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        return Unit.INSTANCE;
    }


    public CancelHandler(View view, android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {
        super(1);
        this.view = view;
        this.listener = listener;
    }
}
