package app.launcher;

/**
 * A holder whose registration with its registry is posted as a task ({@link TaskRunner} kind 8),
 * so it registers once the current work is done.
 */
public class PrefsHolder {
    /** Where this holder's registration goes. */
    public final Registry registry;

    public PrefsHolder(Registry registry) {
        this.registry = registry;
    }

    /** Takes registrations. */
    public interface Registry {
        void register(ListenerRegistration registration);
    }
}
