package app.launcher;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether the home screen's fast scrollbar is shown; toggled from the keyboard shortcut, and
 * observed by the screens that show the scrollbar.
 */
public final class ScrollbarToggle {
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(Boolean.TRUE);

    public boolean isEnabled() {
        Boolean value = enabled.getValue();
        return value == null || value;
    }

    /** Shows the scrollbar when hidden, hides it when shown. */
    public void toggle() {
        enabled.setValue(!isEnabled());
    }
}
