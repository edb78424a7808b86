/*
 * Two-argument function that takes a DialogScope and a View and launches a coroutine in the
 * scope's coroutine scope. That coroutine runs a LaunchBlock built from the stored suspend block,
 * the PermissionChecker and the DialogScope.
 */
package app.launcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.view.View;

public final class ViewCollector extends FunctionBase implements Function2 {
    public final Function1<Continuation<? super Boolean>, Object> block;
    public final PermissionChecker host;

    @Override
    public Object invoke(Object p1, Object p2) {
        DialogScope app = (DialogScope) p1;
        View view = (View) p2;
        
        // With CoroutineStart.DEFAULT, launch schedules the coroutine and returns without waiting,
        // so invoke returns Unit before the block finishes. The returned Job is not kept.
        BuildersKt.launch(app.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LaunchBlock(block, host, app).invoke((Continuation) continuation));
        return Unit.INSTANCE;
    }

    public ViewCollector(Function1<? super Continuation<? super Boolean>, ? extends Object> block, PermissionChecker host) {
        super(2);
        // An unchecked cast narrows the wildcard type. Arity 2 matches the two parameters of
        // invoke.
        this.block = (Function1<Continuation<? super Boolean>, Object>) (Function1) block;
        this.host = host;
    }
}
