package app.launcher;

import java.util.Calendar;

/**
 * Day arithmetic on calendars.
 */
public final class DayMath {
    private DayMath() {
    }

    /** Moves the calendar to the start of its day: hour, minute, second and millisecond become 0. */
    public static void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
