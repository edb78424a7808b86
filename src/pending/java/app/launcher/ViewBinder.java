/*
 * A two-argument callback shared as a single instance: it treats the first argument as an
 * ItemComponent, calls its refresh method and returns Unit.
 */
package app.launcher;

import kotlin.Unit;

import android.view.View;

public final class ViewBinder extends AbstractLambda implements BinaryFunction {
    public static final ViewBinder instance = new ViewBinder();
    
    public ViewBinder() {
        super(2);
    }

    @Override
    public Object accept(Object owner, Object target) {
        AppContextBase appContext = (ItemComponent) owner;
        View view = (View) target;
        appContext.refresh();
        return Unit.INSTANCE;
    }
}
