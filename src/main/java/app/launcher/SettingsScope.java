package app.launcher;

import androidx.lifecycle.ViewModel;

import dralalio.launcher.settings.SettingsActivity;

/**
 * The settings screens' state that outlives one settings activity: the registry that builds the
 * screens, and the live activity (null between a destroyed activity and its recreation), through
 * which child screens are shown.
 */
public final class SettingsScope extends ViewModel {
    public final BaseScreen2 screenRegistry = new ScreenRegistry();
    public SettingsActivity activity;

    /** The screens stop listening to the preferences once the settings are left for good. */
    @Override
    protected void onCleared() {
        screenRegistry.unregister();
    }

    /** Shows the child screen in the live activity; with none, there is nothing to show it in. */
    public void showChildScreen(SettingsScreen.ChildLink child) {
        SettingsActivity current = activity;
        if (current != null) {
            current.showChildScreen(child);
        }
    }
}
