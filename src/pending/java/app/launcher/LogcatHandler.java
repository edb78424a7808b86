/*
 * A java.util.logging Handler that forwards records to Android's Log. It maps the level to a
 * priority and picks a tag from AndroidLogging.loggerTags, falling back to the logger name cut to
 * 23 characters. It adds any stack trace, then prints each line separately in chunks of at most
 * 4000 characters. close and flush have nothing to release or buffer.
 */
package app.launcher;

import kotlin.text.StringsKt;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogcatHandler extends Handler {
    public static final LogcatHandler instance = new LogcatHandler();

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(LogRecord record) {
        int priority;
        AndroidLogging logging = AndroidLogging.INSTANCE;
        String loggerName = record.getLoggerName();
        // Priorities follow android.util.Log: SEVERE and WARNING (above 800) become WARN (5), INFO
        // becomes INFO (4), and CONFIG and finer become DEBUG (3).
        if (record.getLevel().intValue() > Level.INFO.intValue()) {
            priority = 5;
        } else {
            priority = (record.getLevel().intValue() == Level.INFO.intValue() ? 4 : 3);
        }
        String message = record.getMessage();
        Throwable thrown = record.getThrown();
        String tag = AndroidLogging.loggerTags.get(loggerName);
        if (tag == null) {
            // 23 characters is the tag length that Log.isLoggable accepts on older Android
            // releases; longer tags made it throw.
            tag = Strings.truncate(loggerName, 23);
        }
        if (Log.isLoggable(tag, priority)) {
            if (thrown != null) {
                message = new StringBuilder().append(message).append("\n")
                        .append(Log.getStackTraceString(thrown)).toString();
            }
            String text = message;
            int length = text.length();
            char c = '\n';
            int maxChunk = 4000;
            int i = 0;
            // Log each line separately, split into chunks of at most 4000 characters
            while (i < length) {
                int lineEnd = StringsKt.indexOf(text, c, i, false);
                if (lineEnd == -1) {
                    lineEnd = length;
                }
                while (true) {
                    // For example, a 9000-character line starting at 0 prints [0,4000),
                    // [4000,8000) and [8000,9000).
                    int chunkEnd = Math.min(lineEnd, i + maxChunk);
                    Log.println(priority, tag, text.substring(i, chunkEnd));
                    if (chunkEnd >= lineEnd) {
                        break;
                    }
                    i = chunkEnd;
                }
                // Skipping past the newline means a trailing newline adds no empty line, because
                // the loop ends at i == length.
                i = lineEnd + 1;
            }
        }
    }
}
