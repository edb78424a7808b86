package app.launcher;

import android.content.SharedPreferences;

/**
 * The launcher's settings in its shared preferences: single values written at once, and read back
 * as null while they were never written.
 */
public final class Preferences {
    public final SharedPreferences prefs;

    public Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The stored value of key, or null when nothing is stored under it.
     */
    public Boolean getBoolean(String key) {
        return prefs.contains(key) ? prefs.getBoolean(key, false) : null;
    }

    /**
     * Stores value under key; the write goes to disk in the background.
     */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
