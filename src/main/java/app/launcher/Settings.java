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

    /** Reads both switches with the defaults the at-a-glance sheet uses. */
    public static Settings read(SharedPreferences prefs) {
        return new Settings(prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false),
                prefs.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true));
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
