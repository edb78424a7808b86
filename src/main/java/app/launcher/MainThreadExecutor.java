/*
 * Runs each submitted task by posting it to an Android Handler, either one passed in or one bound
 * to the main looper; the mode value is stored but does not change how a task is dispatched.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler handler;
    public final int mode;

    /**
     * Sets mode 1 with a caller-supplied handler, so tasks run on whatever looper that handler
     * belongs to.
     */
    public MainThreadExecutor(Handler handler) {
        this.mode = 1;
        this.handler = handler;
    }

    public MainThreadExecutor(int i) {
        this.mode = i;
        // Both branches build a handler on the main looper, so any mode value gives main-thread
        // execution.
        if (i != 2) {
            this.handler = new Handler(Looper.getMainLooper());
        } else {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    // Every mode posts the task to the handler.
    @Override
    public void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                this.handler.post(runnable);
                return;
            case 1:
                this.handler.post(runnable);
                return;
            default:
                this.handler.post(runnable);
                return;
        }
    }
}
