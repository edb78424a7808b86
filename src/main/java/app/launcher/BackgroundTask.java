package app.launcher;

import android.os.Process;

/**
 * A task that runs at background thread priority; subclasses do their work in shutdownExecutor.
 */
public abstract class BackgroundTask implements Runnable {
    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        shutdownExecutor();
    }

    public abstract void shutdownExecutor();
}
