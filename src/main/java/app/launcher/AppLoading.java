package app.launcher;

/**
 * Why a list waits for the apps to load: the first load of the list, or a later change of it.
 */
public enum AppLoading {
    INITIAL,
    CHANGE
}
