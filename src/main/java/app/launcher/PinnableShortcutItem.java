package app.launcher;

/**
 * A shortcut an app offers that the launcher can pin: the options for it only pin it to the
 * favorites or to the app list.
 */
public interface PinnableShortcutItem {
}
