package app.launcher;

import android.content.Context;

/**
 * Holds the application context once it has been looked up.
 */
public final class AppContextHolder {
    public static volatile Context appContext;

    private AppContextHolder() {
    }
}
