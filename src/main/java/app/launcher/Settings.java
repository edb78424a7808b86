package app.launcher;

import android.content.SharedPreferences;

/**
 * The at-a-glance settings a snapshot was read with: whether the weather and the calendar events
 * are shown. Two settings are equal when both switches are.
 */
public final class Settings {
    public final boolean weatherEnabled;
    public final boolean showCalendar;

    public Settings(boolean weatherEnabled, boolean showCalendar) {
        this.weatherEnabled = weatherEnabled;
        this.showCalendar = showCalendar;
    }

    /** Whether Sesame's shortcuts join an app's shortcuts while Sesame is active. */
    public boolean sesameShortcuts = true;

    /** The settings as they stand now: this snapshot. */
    public Settings current() {
        return this;
    }

    /** Reads both switches with the defaults the at-a-glance sheet uses. */
    public static Settings read(SharedPreferences prefs) {
        Settings settings = new Settings(prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false),
                prefs.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true));
        settings.sesameShortcuts = prefs.getBoolean("dralalio.launcher.key.SESAME_SHORTCUTS", true);
        return settings;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Settings)) {
            return false;
        }
        Settings s = (Settings) other;
        return weatherEnabled == s.weatherEnabled && showCalendar == s.showCalendar;
    }

    @Override
    public int hashCode() {
        return 31 * Boolean.hashCode(weatherEnabled) + Boolean.hashCode(showCalendar);
    }

    @Override
    public String toString() {
        return "Settings(weatherEnabled=" + weatherEnabled + ", showCalendar=" + showCalendar + ")";
    }
}
