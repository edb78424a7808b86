/*
 * Suspend lambda that refreshes the home view model of the options sheet's host. Calling invoke
 * builds a fresh instance through create and runs its body at once with Unit.
 */
package app.launcher;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ScreenLaunchCoroutine extends SuspendLambdaBase implements SuspendFunction<Object, Object, Object> {
    public final AppOptionsSheet store;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so refresh runs only after a
        // successful resume.
        ResultKt.throwOnFailure(obj);
        store.host.homeViewModel.refresh();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ScreenLaunchCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public ScreenLaunchCoroutine(AppOptionsSheet appOptionsSheet, Continuation<? super ScreenLaunchCoroutine> r3) {
        // Arity 2 matches the two arguments of invoke.
        super(2, (Continuation) r3);
        this.store = appOptionsSheet;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> r) {
        return (Continuation<Unit>) (Continuation) new ScreenLaunchCoroutine(this.store, (Continuation) r);
    }
}
