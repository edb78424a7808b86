package app.launcher;

/**
 * A shortcut from outside the app's own list (another source's shortcut to it); like an app
 * shortcut it can only be pinned to the favorites or to the app list.
 */
public interface ExtraShortcutItem {
}
