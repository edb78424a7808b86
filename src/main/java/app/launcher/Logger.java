package app.launcher;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log: messages go to logcat under one tag, formatted with {@link String#format} when
 * arguments are given. Errors also reach every registered {@link ErrorListener}.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();
    private static final String TAG = "Launcher";

    /** Told of every error that goes through the log. */
    public interface ErrorListener {
        void onError(Throwable error);
    }

    public static final List<ErrorListener> listeners = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    private static String format(String message, Object[] args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public static void log(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
        for (ErrorListener listener : listeners) {
            listener.onError(error);
        }
    }
}
