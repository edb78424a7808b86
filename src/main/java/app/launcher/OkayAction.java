package app.launcher;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * Okay on the fixed-location notice: weather stops following the device location and keeps the
 * saved location; without a saved one, the manual location picker is opened instead.
 */
public final class OkayAction extends LambdaBase implements TwoArgFunction {
    public final WeatherPrefs host;
    public final WeakReference<HostActivity> activityRef;

    public OkayAction(WeatherPrefs weatherPrefs, WeakReference<HostActivity> weakReference) {
        super(2);
        this.host = weatherPrefs;
        this.activityRef = weakReference;
    }

    @Override
    public final Object invoke(Object dialogScope, Object view) {
        this.host.getPrefs().edit().putBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false).apply();
        if (this.host.getSavedLocation() == null) {
            return new ManualLocationAction(this.host, this.activityRef).invoke(dialogScope, view);
        }
        return Unit.INSTANCE;
    }
}
