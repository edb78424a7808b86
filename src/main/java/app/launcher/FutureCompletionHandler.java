package app.launcher;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completes a job's future when the job completes: a cancelled job cancels the future, a failed one
 * fails it with the failure's cause (or the failure itself); a normal completion leaves the value
 * the job's work has set.
 */
public final class FutureCompletionHandler implements Function1<Throwable, Unit> {
    public final DelegatingFuture<Object> future;

    public FutureCompletionHandler(DelegatingFuture<Object> future) {
        this.future = future;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause == null) {
            if (!future.delegate.isDone()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        } else if (cause instanceof CancellationException) {
            future.delegate.cancel(true);
        } else {
            Throwable failure = cause.getCause();
            future.delegate.setException(failure != null ? failure : cause);
        }
        return Unit.INSTANCE;
    }
}
