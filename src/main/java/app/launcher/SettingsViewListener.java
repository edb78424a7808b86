package app.launcher;

/** A host of settings screens: shows the child screen that a settings link leads to. */
public interface SettingsViewListener {
    void showChildScreen(SettingsScreen.ChildLink link);
}
