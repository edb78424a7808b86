/*
 * Configures the dialog builder passed in as the lambda argument as a fixed-location confirmation,
 * with the address's first line as the message or, without one, the point's coordinates as
 * formatted by the prefs object. The okay button runs a save action built from the same address,
 * prefs and point. The cancel button gets the prefs and the weak activity reference.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.location.Address;

import dralalio.launcher.R;

import java.lang.ref.WeakReference;

public final class AddressLocationAction extends Lambda implements Function1 {
    public final WeakReference<HostActivity> activityRef;
    public final WeatherPrefs fallbackProvider;
    public final GeoPoint context;
    public final Address address;

    public AddressLocationAction(Address address, WeatherPrefs fallbackProvider, GeoPoint context, WeakReference<HostActivity> activityRef) {
        super(1);
        this.address = address;
        this.fallbackProvider = fallbackProvider;
        this.context = context;
        this.activityRef = activityRef;
    }

    @Override
    public Object invoke(Object input) {
        final DialogBuilder.Builder builder = (DialogBuilder.Builder) input;
        builder.setTitle(R.string.weather_location_fixed);
        // A null address and an address without a first line both lead to the coordinate fallback
        // below.
        String addressLine = address == null ? null : address.getAddressLine(0);
        // Fall back to the formatted coordinates when no address line is available
        builder.message = addressLine == null ? fallbackProvider.formatCoordinates(context) : addressLine;

        builder.isChecked = false;
        DialogBuilder.Builder.setMessageAndButtons(builder,
            R.string.button_okay, 0, 0,
            false,
            new SaveLocationAction(address, fallbackProvider, context),
            14);

        // Only the weak reference is handed on, so the cancel action holds no strong reference to
        // the activity.
        builder.setSecondaryButton(R.string.button_cancel,
            new CancelAction(fallbackProvider, activityRef));
        return Unit.INSTANCE;
    }
}
