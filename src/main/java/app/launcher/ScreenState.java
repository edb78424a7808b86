package app.launcher;

/**
 * What an options sheet is opened for: the entry that was long-pressed and the kind of screen it
 * was pressed on.
 */
public final class ScreenState {
    public final Sortable source;
    public final ItemType type;

    public ScreenState(Sortable source, ItemType type) {
        this.source = source;
        this.type = type;
    }
}
