/*
 * Builds one prefix from the process's uid and pid plus the caller's tag, then writes each message
 * under the fixed Android log tag "PlayCore" with that prefix in front. Formatting falls back to
 * listing the arguments when the format string does not fit them.
 */
package app.launcher;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Writes formatted messages to the Android log under one tag, prefixed with the process id.
 */
public final class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = "UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] " + tag;
    }

    public final int log(int priority, String format, Object[] args) {
        // Returns 0 when this level is not loggable, so no formatting is done.
        if (!Log.isLoggable("PlayCore", priority)) {
            return 0;
        }
        return Log.println(priority, "PlayCore", format(this.tag, format, args));
    }

    private static String format(String prefix, String format, Object[] args) {
        String message = format;
        // With no arguments the format is used as is, so a stray % is never parsed.
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                // For example, "count %d" with the argument "x" becomes "count %d [x]".
                StringBuilder builder = new StringBuilder(format);
                builder.append(" [");
                for (int i = 0; i < args.length; i++) {
                    if (i > 0) {
                        builder.append(", ");
                    }
                    builder.append(args[i]);
                }
                builder.append("]");
                message = builder.toString();
            }
        }
        return prefix + " : " + message;
    }
}
