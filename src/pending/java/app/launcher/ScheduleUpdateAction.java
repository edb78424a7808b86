/*
 * Acts as a two-argument callback taking a view and a boolean and ignores both values. It ensures
 * the dialog context is attached and clears its scope's cache. It then launches a
 * DelayedDialogTask carrying the reload flag in that scope, and returns Unit.
 */
package app.launcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

import android.view.View;

public final class ScheduleUpdateAction extends LambdaBase implements TwoArgFunction {
    public final DialogContext scope;
    public final boolean reload;

    public ScheduleUpdateAction(DialogContext scope, boolean reload) {
        // The 2 passed to the base is the function's arity, matching the two parameters of invoke.
        super(2);
        this.scope = scope;
        this.reload = reload;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        View view = (View) p1;
        boolean p2Value = ((Boolean) p2).booleanValue();

        DialogContext.ensureAttached(scope);

        // The cache is cleared synchronously, before the coroutine is launched.
        scope.scope.cache.invalidate();

        DialogContext scope2 = scope;
        BuildersKt.launch(scope2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedDialogTask(reload, scope2, null));
        return Unit.INSTANCE;
    }
}
