/*
 * Singleton two-argument suspend function that opens a fixed gesture-navigation help page through
 * UrlOpener with the ItemComponent's context; the second argument is ignored.
 */
package app.launcher;

import kotlin.Unit;

public final class GestureHelpClickAction extends FunctionBase implements SuspendFunction
{
    public static final GestureHelpClickAction INSTANCE = new GestureHelpClickAction();

    @Override
    public Object invoke(Object o, Object o1) {
        ItemComponent appContext = (ItemComponent) o;
        UrlOpener.open(appContext.context, "https://help.app.example/article/7-gesture-navigation");
        return Unit.INSTANCE;
    }

    public GestureHelpClickAction() {
        super(2);
    }
}
