package app.launcher;

import android.content.Context;
import android.widget.Toast;

/**
 * Reports failures: every error goes to the app's {@link ErrorLogger}; the
 * forms with a message show that message as a toast, so the user learns that the action failed.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Shows messageRes (a string of context) as a toast on config for duration and logs the
     * throwable, prefixed by tag when there is one.
     */
    public static void report(Context context, int messageRes, Context config, int duration, Throwable throwable, String tag) {
        Toast.makeText(config, context.getString(messageRes), duration).show();
        if (throwable != null) {
            report(throwable, tag);
        }
    }

    /** Shows messageRes as a short toast and logs the throwable. */
    public static void report(Context context, int messageRes, Throwable throwable) {
        report(context, messageRes, context, Toast.LENGTH_SHORT, throwable, null);
    }

    /** Logs the throwable, with tag when there is one, through the app's error logger. */
    public static void report(Throwable throwable, String tag) {
        ErrorLogger.logException(throwable, tag);
    }

    /** Logs the throwable. */
    public static void report(Throwable throwable) {
        report(throwable, null);
    }

    /** Logs the throwable and shows its message as a long toast on context. */
    public static void logWithToast(Throwable throwable, Context context) {
        report(throwable, null);
        String message = throwable.getMessage();
        Toast.makeText(context, message != null ? message : throwable.toString(), Toast.LENGTH_LONG).show();
    }
}
