package app.launcher;

import android.view.inputmethod.InputMethodManager;

/**
 * The activity that hosts launcher screens and sheets: it keeps the screen listening for state,
 * the keyboard service and the launcher component, and gives itself as the base activity.
 */
public interface ScreenHostContext {
    BaseScreen<? extends BaseDialog> getStateListener();

    void setStateListener(BaseScreen<? extends BaseDialog> listener);

    InputMethodManager getInputMethodManager();

    ActionScope getLauncherComponent();

    HostActivity asBaseActivity();

    /** The launcher component the hosted screens are built on. */
    default ActionScope component() {
        return getLauncherComponent();
    }
}
