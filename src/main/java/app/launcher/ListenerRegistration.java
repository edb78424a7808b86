package app.launcher;

/** One registration of a {@link PrefsHolder} with its registry. */
public final class ListenerRegistration {
    /** The holder that registered. */
    public final PrefsHolder holder;

    public ListenerRegistration(PrefsHolder holder) {
        this.holder = holder;
    }
}
