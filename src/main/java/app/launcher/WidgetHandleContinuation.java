/*
 * Coroutine body launched by WidgetHandle.hide that rethrows a failed result and otherwise reports
 * the resized widget's size once. create builds a fresh instance bound to the same handle, and
 * invoke runs that instance at once.
 */
package app.launcher;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class WidgetHandleContinuation extends SuspendLambdaBase implements TwoArgFunction<Object, Object, Object> {

    public final ResizeDialog.WidgetHandle widgetHandle;

    public WidgetHandleContinuation(ResizeDialog.WidgetHandle widgetHandle, Continuation<? super WidgetHandleContinuation> completion) {
        super(2, (Continuation) completion);
        this.widgetHandle = widgetHandle;
    }

    @Override public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        widgetHandle.item.reportSizeToLauncher();
        return Unit.INSTANCE;
    }

    @Override public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets its own instance, sharing only the widget handle.
        return (Continuation<Unit>) (Continuation) new WidgetHandleContinuation(widgetHandle, (Continuation<? super WidgetHandleContinuation>) completion);
    }

    @Override public Object invoke(Object p1, Object p2) {
        // Ignores p1 and uses p2 as the completion.
        return ((WidgetHandleContinuation) (Continuation) (create(p1, (Continuation<?>) p2))).invokeSuspend(Unit.INSTANCE);
    }
}
