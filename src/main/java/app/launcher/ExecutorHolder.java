/*
 * Holds three shared executors for the app. MAIN_THREAD hands each command to a handler built on
 * the main looper, IO is a DirectExecutor made with argument 0, and pool is a cached thread pool.
 * All three are static and created once, when the class loads.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public static final Executor MAIN_THREAD = new MainThreadExecutor();
    public static final Executor IO = new DirectExecutor(0);

    public static final class MainThreadExecutor implements Executor {
        /**
         * The handler is built from Looper.getMainLooper(), so the posted commands are tied to the
         * main thread's looper.
         */
        public final Handler handler = new LooperHandler(Looper.getMainLooper());

        @Override
        public final void execute(Runnable command) {
            this.handler.post(command);
        }
    }

    /** Shared pool for background work; threads are made only when work arrives. */
    public static final java.util.concurrent.ExecutorService pool =
            java.util.concurrent.Executors.newCachedThreadPool();
}
