/*
 * One-argument lambda that fills a dialog builder for the fixed-location notice. It sets the title
 * and message, an okay button handled by OkayAction, and a secondary button that opens manual
 * location choice. Both button actions receive the same prefs and weak activity reference.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.R;

import java.lang.ref.WeakReference;

public final class FixedLocationAction extends LambdaBase implements SingleArgFunction {
    public final WeatherPrefs host;
    /**
     * Held weakly, so an open dialog does not keep the activity reachable.
     */
    public final WeakReference<HostActivity> activityRef;

    public FixedLocationAction(WeatherPrefs weatherPrefs, WeakReference<HostActivity> weakReference) {
        super(1);
        this.host = weatherPrefs;
        this.activityRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument must be a DialogBuilder.Builder, or the cast throws
        // ClassCastException.
        DialogBuilder.Builder alertDialogFragment = (DialogBuilder.Builder) obj;
        alertDialogFragment.setTitle(R.string.weather_location_fixed);
        int i = R.string.weather_location_fixed_message;
        WeatherPrefs weatherPrefs = this.host;
        WeakReference<HostActivity> weakReference = this.activityRef;
        DialogBuilder.Builder.setMessageChecked(alertDialogFragment, i, false, 2);
        DialogBuilder.Builder.setMessageAndButtons(alertDialogFragment, R.string.button_okay, 0, 0, false, new OkayAction(weatherPrefs, weakReference), 14);
        // The secondary button hands off to ManualLocationAction, which queues a further dialog.
        alertDialogFragment.setSecondaryButton(R.string.weather_location_fixed_choose_manually, new ManualLocationAction(weatherPrefs, weakReference));
        return Unit.INSTANCE;
    }
}
