package app.launcher;

/**
 * The single holder of the launcher's preference session, defined once in the launcher module and
 * shared by the components that look it up.
 */
public final class PreferencesHolder {
    public PreferencesHolder() {
    }
}
