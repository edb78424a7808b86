package app.launcher;

import android.util.Log;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stops an executor in two stages: an orderly shutdown first, then a forced one if it is still
 * running after the timeout.
 */
public class ExecutorShutdownTask extends BackgroundTask {
    public final String taskName;
    public final ExecutorService executor;
    public final long timeout;
    public final TimeUnit timeUnit;

    @Override
    public void shutdownExecutor() {
        try {
            // only the log level checks remain; no message is written
            Log.isLoggable("FirebaseCrashlytics", 3);
            executor.shutdown();
            // awaitTermination blocks this thread for up to timeout in timeUnit. A false result
            // means tasks are still running, so they are interrupted.
            if (!executor.awaitTermination(this.timeout, this.timeUnit)) {
                Log.isLoggable("FirebaseCrashlytics", 3);
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            String.format(Locale.US, "Interrupted while waiting for %s to shut down. Requesting immediate shutdown.", this.taskName);
            Log.isLoggable("FirebaseCrashlytics", 3);
            // If this thread is interrupted while waiting, the executor is forced down at once
            // instead of being left running.
            this.executor.shutdownNow();
        }
    }

    public ExecutorShutdownTask(String taskName, ExecutorService executor, long timeout, TimeUnit timeUnit
    ) {
        this.taskName = taskName;
        this.executor = executor;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

}
