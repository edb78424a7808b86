package app.launcher;

import android.content.Context;

/**
 * Shows the agenda: the calendar dialog, as the calendar quick action opens it (without calendar
 * access, the settings are offered).
 */
public final class AgendaService {
    public final Context context;
    public final CalendarEvents calendarEvents;

    public AgendaService(Context context, CalendarEvents calendarEvents) {
        this.context = context;
        this.calendarEvents = calendarEvents;
    }

    public final void show() {
        calendarEvents.requestReadAccess(null);
    }
}
