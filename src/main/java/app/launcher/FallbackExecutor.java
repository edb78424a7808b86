package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.DisposableHandle;

/**
 * The shared executor of last resort and the default delay: tasks a dispatcher rejects, timeouts
 * and delayed resumes run on the coroutine library's default executor thread.
 */
public final class FallbackExecutor implements Delay {
    public static final FallbackExecutor INSTANCE = new FallbackExecutor();

    private FallbackExecutor() {
    }

    /** Queues the task to run on the executor thread. */
    public void enqueue(Runnable block) {
        DefaultExecutor.INSTANCE.enqueue(block);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, (CancellableContinuation) continuation);
    }

    /** Runs the block after the delay; the returned callback cancels it if it has not run yet. */
    @Override
    public ActionCallback invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        DisposableHandle handle = DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
        return handle::dispose;
    }
}
