package app.launcher;

/**
 * The columns a cursor over event metadata returns, in order: the event id, then each entry's
 * name and value.
 */
public final class EventColumns {
    public final String[] names;

    public EventColumns(String... names) {
        this.names = names;
    }
}
