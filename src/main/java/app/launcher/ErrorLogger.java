/*
 * Sends a throwable to the local Logger with its message and full stack trace, then records it in
 * Firebase Crashlytics. A failure while recording is logged instead of rethrown.
 */
package app.launcher;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    /**
     * The level is ignored and no message is passed on.
     */
    public static void logWithLevel(Throwable th, String str, int i) {
        logException(th, null);
    }

    public static final void logException(Throwable th, String str) {
        // Logging locally first keeps a record even if the Crashlytics call below fails.
        INSTANCE.logDetails(th, str);
        try {
            RuntimeException runtimeException;
            // The throwable is wrapped so the report carries the message when one is given and
            // keeps th as its cause.
            if (str == null) {
                runtimeException = new RuntimeException(th);
            } else {
                runtimeException = new RuntimeException(str, th);
            }
            FirebaseCrashlytics.getInstance().recordException(runtimeException);
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String prefix = "logging exception failed: ";
            String message = e.getMessage();
            logger.log(Intrinsics.stringPlus(prefix, message));
        }
    }

    /**
     * th must be non-null, because its stack trace is read.
     */
    public final void logDetails(Throwable th, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("logException: message: ");
        sb.append(str);
        sb.append(" cause: ");
        sb.append(th);
        sb.append("\nstackTrace: ");
        // A limit of -1 means no truncation, so every frame appears on its own line and the "..."
        // marker is never added.
        sb.append(ArraysKt.joinToString((Object[]) th.getStackTrace(), (CharSequence) "\n", "", "", -1, "...", null));
        Logger.INSTANCE.log(sb.toString());
    }
}
