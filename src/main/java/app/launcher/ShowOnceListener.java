/*
 * Listens for a floating action button being hidden. When the activity is still alive and the
 * shared label data holds a value, it calls the stored value provider and shows the button again.
 */
package app.launcher;

import kotlin.Unit;

import android.app.Activity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ShowOnceListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final Activity activity;
    public final ValueProvider<Unit> onceAction;
    public final PreferenceSet state;

    public ShowOnceListener(Activity activity, PreferenceSet preferenceSet, ValueProvider<Unit> valueProvider) {
        this.activity = activity;
        this.state = preferenceSet;
        this.onceAction = valueProvider;
    }

    @Override // com.google.android.material.floatingactionbutton.FloatingActionButton.OnVisibilityChangedListener
    public void onHidden(FloatingActionButton fab) {
        // A destroyed activity or null label data leaves the button hidden and skips the provider
        // call.
        if (this.activity.isDestroyed() || this.state.labelData.getValue() == null) {
            return;
        }
        // The returned value is discarded; only the call itself is made.
        this.onceAction.getValue();
        fab.show();
    }
}
