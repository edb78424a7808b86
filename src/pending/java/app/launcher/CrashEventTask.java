/*
 * Runnable that records a non-fatal error event for a throwable on a thread by passing it to the
 * controller's report writer along with the current session id. It stops early when the controller
 * is disabled or has no session.
 */
package app.launcher;

import android.util.Log;

import java.util.Date;
import java.util.Objects;

public class CrashEventTask implements Runnable {

    public final CrashController controller;
    public final Date timestamp;
    public final Throwable throwable;

    public final Thread thread;

    public CrashEventTask(CrashController controller, Date timestamp, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        if (controller.isDisabled()) {
            return;
        }

        // Converts milliseconds to whole seconds, so 1500 ms becomes 1.
        final long timeInSeconds = timestamp.getTime() / 1000;
        final String sessionId = controller.getSessionId();
        if (sessionId == null) {
            return;
        }

        final CrashReportWriter writer = controller.reportWriter;
        Throwable throwable = this.throwable;
        Thread thread = this.thread;
        Objects.requireNonNull(writer);
        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);

        writer.writeEvent(throwable, thread, sessionId, "error", timeInSeconds, false);
    }
}
