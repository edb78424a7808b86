package app.launcher;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Day arithmetic on calendars.
 */
public final class CalendarUtils {
    /** The Julian day number of 1970-01-01. */
    public static final int EPOCH_JULIAN_DAY = 2440588;

    private CalendarUtils() {
    }

    /**
     * The Julian day the calendar's time falls on in the calendar's own time zone, as the calendar
     * provider counts days.
     */
    public static int toJulianDay(Calendar calendar) {
        long millis = calendar.getTimeInMillis();
        long offset = calendar.getTimeZone().getOffset(millis);
        return (int) Math.floorDiv(millis + offset, 86400000L) + EPOCH_JULIAN_DAY;
    }

    /** A new calendar at the current time in UTC. */
    public static Calendar now() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    /** Sets the calendar to the start of its day: hour, minute, second and millisecond to 0. */
    public static void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
