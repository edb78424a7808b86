/*
 * Declares how to resume a cancellable coroutine continuation after a delay and how to run a block
 * after a timeout, which returns an ActionCallback. Its Companion sends timeouts to
 * FallbackExecutor.INSTANCE, so callers can schedule one without an implementation of their own.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;

public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation);

    ActionCallback invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context);

    public static final class Companion {
        public static ActionCallback invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
            return FallbackExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
        }
    }
}
