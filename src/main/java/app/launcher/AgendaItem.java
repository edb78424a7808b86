package app.launcher;

import android.text.format.DateUtils;

import java.util.Objects;

/**
 * The agenda entry the at-a-glance tile shows: the event and when it takes place.
 */
public final class AgendaItem {
    public final Event event;
    public final TimeRange timeRange;

    public AgendaItem(Event event, TimeRange timeRange) {
        this.event = event;
        this.timeRange = timeRange;
    }

    /**
     * Before the event: how long until it starts; while it runs: how long until it ends; after it
     * ended: null.
     */
    public final CharSequence getTimeText(long now) {
        if (now < timeRange.startMillis) {
            return DateUtils.getRelativeTimeSpanString(timeRange.startMillis, now, DateUtils.MINUTE_IN_MILLIS);
        }
        if (now <= timeRange.endMillis) {
            return DateUtils.getRelativeTimeSpanString(timeRange.endMillis, now, DateUtils.MINUTE_IN_MILLIS);
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgendaItem)) {
            return false;
        }
        AgendaItem item = (AgendaItem) other;
        return Objects.equals(event, item.event) && Objects.equals(timeRange, item.timeRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, timeRange);
    }

    /** The calendar event an agenda item is about. */
    public static final class Event {
        public final long id;
        public final String title;

        public Event(long id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Event && ((Event) other).id == id && Objects.equals(((Event) other).title, title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, title);
        }
    }

    /** When an agenda item starts and ends, in epoch milliseconds. */
    public static final class TimeRange {
        public final long startMillis;
        public final long endMillis;

        public TimeRange(long startMillis, long endMillis) {
            this.startMillis = startMillis;
            this.endMillis = endMillis;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof TimeRange && ((TimeRange) other).startMillis == startMillis && ((TimeRange) other).endMillis == endMillis;
        }

        @Override
        public int hashCode() {
            return Objects.hash(startMillis, endMillis);
        }
    }
}
