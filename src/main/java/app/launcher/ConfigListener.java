package app.launcher;

/**
 * Told each time a remote config fetch succeeds with new values activated, so it can re-read the
 * values it depends on.
 */
public interface ConfigListener {
    void refreshUpdateState();
}
