package app.launcher;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether the home screen's fast scrollbar is on; toggled from the keyboard shortcut. The
 * scrollbar's view reads it when it draws or takes a press.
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
