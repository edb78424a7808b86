/*
 * Exposes a SettableFuture as a ListenableFuture and ties it to a coroutine Job. The constructor
 * registers a FutureCompletionHandler built on this object, so the Job's completion can act on the
 * delegate. Every Future and listener call is forwarded unchanged to the delegate.
 */
package app.launcher;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingFuture<R> implements ListenableFuture<R> {
    public final Job scope;
    public final SettableFuture<R> delegate;

    public DelegatingFuture(Job scope, SettableFuture delegate, int defaults) {
        // The delegate future is only created when bit 2 of the defaults mask is set
        SettableFuture future = (defaults & 2) != 0 ? SettableFuture.create() : delegate;
        // Both fields must be assigned before the handler is registered: with invokeImmediately
        // set to true, an already finished Job runs the handler at once on this thread, and the
        // handler then reads this object.
        this.scope = scope;
        this.delegate = future;
        FutureCompletionHandler handler = new FutureCompletionHandler((DelegatingFuture<Object>) this);
        ((JobSupport) scope).invokeOnCompletion(false, true, handler);
    }

    /**
     * Listeners fire when the delegate completes, not when the Job itself ends.
     */
    @Override // ListenableFuture
    public void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    /**
     * Only the delegate is cancelled here; this method does not cancel the Job.
     */
    @Override // java.util.concurrent.Future
    public boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override // java.util.concurrent.Future
    public R get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.util.concurrent.Future
    public R get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
