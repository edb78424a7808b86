package app.launcher;

import android.content.Context;
import android.content.Intent;

/**
 * Shows the agenda: opens the calendar at the current time.
 */
public final class AgendaService {
    public final Context context;
    public final CalendarEvents calendarEvents;

    public AgendaService(Context context, CalendarEvents calendarEvents) {
        this.context = context;
        this.calendarEvents = calendarEvents;
    }

    public final void show() {
        Intent intent = calendarEvents.buildViewIntent(System.currentTimeMillis());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
