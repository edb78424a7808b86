package app.launcher;

import kotlinx.coroutines.Job;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Exposes a coroutine job as a listenable future by forwarding every call to a settable delegate
 * that the job's completion handler fills in.
 */
public final class DelegatingFuture<R> implements ListenableFuture<R> {
    public final Job scope;
    public final SettableFuture<R> delegate;

    public DelegatingFuture(Job scope, SettableFuture delegate, int defaults) {
        // The delegate future is only created when bit 2 of the defaults mask is set
        SettableFuture future = (defaults & 2) != 0 ? new SettableFuture<>() : null;
        this.scope = scope;
        this.delegate = future;
        // The handler is registered after both fields are assigned, so a job that has already
        // completed still finds the delegate set.
        FutureCompletionHandler handler = new FutureCompletionHandler((DelegatingFuture<Object>) this);
        ((JobSupport) scope).invokeOnCompletion(false, true, handler);
    }

    @Override // app.launcher.ListenableFuture
    public void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override // java.util.concurrent.Future
    public R get() throws InterruptedException {
        return this.delegate.get();
    }

    /**
     * Reads the delegate's stored value directly, so only a Cancellation outcome counts as
     * cancelled; a failure does not.
     */
    @Override // java.util.concurrent.Future
    public boolean isCancelled() {
        return this.delegate.value instanceof AbstractFuture.Cancellation;
    }

    @Override // java.util.concurrent.Future
    public boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.util.concurrent.Future
    public R get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
