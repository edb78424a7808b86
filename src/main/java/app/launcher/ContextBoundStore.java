package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-wide store of the Firebase heart beat times, kept in its own preferences file; one
 * instance per process, bound to the application context of the first caller.
 */
public final class ContextBoundStore {
    public static ContextBoundStore instance;

    public final SharedPreferences sharedPreferences;

    public ContextBoundStore(Context context) {
        this.sharedPreferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }
}
