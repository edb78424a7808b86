package app.launcher;

import java.util.Objects;

/**
 * The event metadata table: its column layout, the rows read from it, and the callback that reads
 * a cursor over it.
 */
public final class EventTable {
    /** Column 0 holds the event id, 1 the entry's name and 2 its value. */
    public static final EventColumns columns = new EventColumns("event_id", "name", "value");

    private EventTable() {
    }

    /** Reads one query result, such as a cursor, and returns what it built from it. */
    public interface Callback {

        Object send(Object value);
    }

    /**
     * One name and value stored for an event. Rows are equal when all three parts are, so a set
     * keeps one copy of each.
     */
    public static final class Row {
        public final String name;
        public final String value;
        public final Object extra;

        public Row(String name, String value, Object extra) {
            this.name = name;
            this.value = value;
            this.extra = extra;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Row)) {
                return false;
            }
            Row row = (Row) other;
            return Objects.equals(name, row.name) && Objects.equals(value, row.value)
                    && Objects.equals(extra, row.extra);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value, extra);
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }
}
