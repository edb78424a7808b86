/*
 * Two-argument view action that casts its arguments to ItemComponent and View, ignores them, shows
 * the captured NotificationAccessChecker's prompt and returns Unit.
 */
package app.launcher;

import kotlin.Unit;

import android.view.View;

public final class ViewActionFunction2 extends AbstractLambda implements SuspendFunction {
    public final NotificationAccessChecker $receiver;

    @Override
    public Object invoke(Object obj, Object obj2) {
        ItemComponent viewBuilder = (ItemComponent) obj;
        View it = (View) obj2;
        NotificationAccessChecker x = $receiver;
        NotificationAccessChecker.showPrompt(x);
        return Unit.INSTANCE;
    }

    public ViewActionFunction2(NotificationAccessChecker $receiver) {
        super(2);
        this.$receiver = $receiver;
    }
}
