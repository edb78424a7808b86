package app.launcher;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether the most used apps are suggested on the home screen; starts from the stored setting,
 * is flipped from the settings switch, and is observed by the screens that show suggestions.
 */
public final class SuggestionsToggle {
    /** The key of the stored setting, on by default. */
    public static final String KEY = "dralalio.launcher.key.SHOW_MOST_USED_APPS";

    public final MutableLiveData<Boolean> shown;

    public SuggestionsToggle(SharedPreferences preferences) {
        shown = new MutableLiveData<>(preferences.getBoolean(KEY, true));
    }

    public boolean isShown() {
        Boolean value = shown.getValue();
        return value == null || value;
    }

    /** Shows the suggestions when hidden, hides them when shown. */
    public void toggle() {
        shown.setValue(!isShown());
    }
}
