/*
 * Runnable that holds a controller and a callback so that CrashReportController.sendReports(owner,
 * callback) can run later on any thread.
 */
package app.launcher;

public class CallbackRunnable implements Runnable {

        public final CrashReportController owner;
        public final ReportCallback callback;

        public CallbackRunnable(CrashReportController owner, ReportCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void run() {
            CrashReportController.sendReports(owner, callback);
        }
    }
