package app.launcher;

import android.view.ViewGroup;

/**
 * Host of the settings screens: the activity whose root view holds the current screen and whose
 * settings scope navigates between screens.
 */
public interface RootViewProvider extends ScreenHostContext {
    /** The container every settings screen inflates its view into. */
    ViewGroup getRootView();

    /** The scope that keeps the screen registry and shows child screens in the live activity. */
    SettingsScope getSettingsScope();
}
