/*
 * One-argument lambda that prepares a dialog builder for automatic location lookup. It sets the
 * title, swaps in the loading-location layout, and installs a ContentBinder. The binder wraps a
 * LocationNameUpdate built from the same prefs, activity reference and automatic flag.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.R;

import java.lang.ref.WeakReference;

public final class LoadingLocationAction extends LambdaBase implements SingleArgFunction {
    public final WeatherPrefs host;
    public final WeakReference<HostActivity> activityRef;
    /**
     * Passed through unchanged to LocationNameUpdate; this class never reads it itself.
     */
    public final boolean automatic;

    public LoadingLocationAction(WeatherPrefs weatherPrefs, WeakReference<HostActivity> weakReference, boolean z) {
        super(1);
        this.host = weatherPrefs;
        this.activityRef = weakReference;
        this.automatic = z;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder.Builder alertDialogFragment = (DialogBuilder.Builder) obj;
        alertDialogFragment.setTitle(R.string.weather_location_automatic);
        LocationNameUpdate dynamicLocationLambda = new LocationNameUpdate(this.host, this.activityRef, this.automatic);
        ContentBinder contentBinder = new ContentBinder(dynamicLocationLambda);
        // The layout and content callback are set together, so the binder populates the loading
        // layout once the dialog's view exists.
        alertDialogFragment.layoutRes = R.layout.dialog_content_loading_location;
        alertDialogFragment.contentCallback = contentBinder;
        return Unit.INSTANCE;
    }
}
