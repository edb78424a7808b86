package app.launcher;

import android.util.Log;

/**
 * A unit of work for the measurement service. The time it was made is kept in timestamp; when
 * execute fails the error is logged (if reportErrors) and runOnMainThread runs as the fallback.
 */
public abstract class AnalyticsTaskBase implements Runnable {
    public final AnalyticsClient client;
    public final long timestamp;
    public final boolean reportErrors;

    public AnalyticsTaskBase(AnalyticsClient client, boolean reportErrors) {
        this.client = client;
        this.timestamp = System.currentTimeMillis();
        this.reportErrors = reportErrors;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            if (reportErrors) {
                Log.w("AnalyticsTask", "Analytics task failed", e);
            }
            runOnMainThread();
        }
    }

    public abstract void execute() throws Exception;

    public void runOnMainThread() {
    }
}
