package app.launcher;

/**
 * A shortcut that the system publishes for an app, by the keys the launcher stores it under: its
 * id, its app's package and the serial number of the user profile it belongs to.
 */
public interface ShortcutSource {
    String shortcutId();

    String packageName();

    long userSerial();
}
