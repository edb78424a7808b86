package app.launcher;

/** The key under which the injection container holds the launcher's SessionStore service. */
public interface SessionStore {
}
