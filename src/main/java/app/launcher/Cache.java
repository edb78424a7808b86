package app.launcher;

/** The key under which the injection container holds the launcher's Cache service. */
public interface Cache {
}
