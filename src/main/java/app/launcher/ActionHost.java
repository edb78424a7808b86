package app.launcher;

/**
 * Written for SnoozedNotificationsDump, whose argument is an ActionHost.Event: no file of the first
 * commit holds the type, and the dump reads nothing of it.
 */
public final class ActionHost {
    /** The event a host's action runs for. */
    public static final class Event {
    }
}
