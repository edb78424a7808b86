/*
 * Wraps a Callable as a two-argument suspend lambda that calls it once and hands the outcome to a
 * cancellable continuation: a normal return resumes the continuation with the value, and any
 * thrown Throwable resumes it with a failure result. invoke builds a fresh copy bound to the given
 * continuation and runs its body at once, while create builds such a copy for the coroutine
 * machinery.
 */
package app.launcher;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import java.util.concurrent.Callable;

// Suspend lambda that runs the callable and completes the continuation with its result or failure.
@DebugMetadata(f = "CoroutinesRoom.kt", c = "androidx.room.CoroutinesRoom$Companion$execute$4$job$1", l = {}, m = "invokeSuspend")
public final class CallableSuspendJob extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    public final Callable<Object> callable;
    public final CancellableContinuation<Object> completer;

    public CallableSuspendJob(Callable<Object> callable, CancellableContinuation<Object> completer, Continuation<? super CallableSuspendJob> continuation) {
        super(2, (Continuation) continuation);
        this.callable = callable;
        this.completer = completer;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CallableSuspendJob(this.callable, this.completer, (Continuation) continuation);
    }

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        CallableSuspendJob job = new CallableSuspendJob(this.callable, this.completer, continuation);
        Unit result = Unit.INSTANCE;
        // The body runs synchronously here, so the callable has finished and the completer has
        // been resumed before invoke returns Unit.
        job.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the callable is ever called.
        ResultKt.throwOnFailure(obj);
        try {
            Object resultObj = this.callable.call();
            this.completer.resumeWith(resultObj);
        } catch (Throwable th) {
            // createFailure wraps the throwable so the waiting side receives it as an exception
            // and not as a value.
            this.completer.resumeWith(ResultKt.createFailure(th));
        }
        return Unit.INSTANCE;
    }
}
