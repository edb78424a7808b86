package app.launcher;

import android.util.Log;

/** Log tags and error logging for the library code the app carries. */
public final class LogUtils {
    private static final String TAG = "Launcher";
    /** The longest tag the Android log accepts. */
    private static final int MAX_TAG_LENGTH = 23;
    private static final String TAG_PREFIX = "WM-";

    private LogUtils() {
    }

    /** The log tag for a component: a shared prefix and its name, cut to the longest tag allowed. */
    public static String tag(String name) {
        int room = MAX_TAG_LENGTH - TAG_PREFIX.length();
        return TAG_PREFIX + (name.length() >= room ? name.substring(0, room) : name);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
