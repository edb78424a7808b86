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
    public void pfZGEIGKnZ88SgUun(FloatingActionButton fab) {
        // Does nothing once the activity is destroyed or while the availability key holds no
        // value, so the action only runs for a live screen.
        if (this.activity.isDestroyed() || this.state.availabilityKey.getValue() == null) {
            return;
        }
        this.onceAction.get();
        // The button is handled only after the action has run.
        fab.e2Hx6xRG8RhR7SzCAd0o7(null, true);
    }
}
