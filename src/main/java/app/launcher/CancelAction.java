package app.launcher;

import android.view.View;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Declines the found location. A saved location stays as it is; with none saved the weather has
 * no place, so the device location is asked for again.
 */
public final class CancelAction extends Lambda<Unit> implements Function2<DialogScope, View, Unit> {
    public final WeatherPrefs prefs;
    public final WeakReference<HostActivity> activityRef;

    public CancelAction(WeatherPrefs prefs, WeakReference<HostActivity> activityRef) {
        super(2);
        this.prefs = prefs;
        this.activityRef = activityRef;
    }

    @Override
    public Unit invoke(DialogScope scope, View view) {
        if (prefs.getSavedLocation() == null) {
            prefs.requestLocation(activityRef);
        }
        return Unit.INSTANCE;
    }
}
