package app.launcher;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The application-wide coroutine scope, for work that is not tied to a screen: it runs off the
 * main thread under a supervisor job, so one failed job does not cancel the others. A block starts
 * only once the main thread has finished its current task, so an object that launches from its
 * constructor there (the item actions do) is fully built before the block reads it.
 */
public final class AppScope implements CoroutineScope {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final CoroutineDispatcher AFTER_MAIN_TASK = new CoroutineDispatcher() {
        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            MAIN.post(() -> Dispatchers.getIO().dispatch(context, block));
        }
    };

    private final CoroutineContext coroutineContext =
            SupervisorKt.SupervisorJob(null).plus(AFTER_MAIN_TASK);

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
