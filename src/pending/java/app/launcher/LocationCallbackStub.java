/*
 * Receives location callback transactions over Binder under the descriptor passed to the base
 * class and turns each one into a listener notification. Code 1 carries a LocationResult and code
 * 2 a LocationAvailability. Each is read from the parcel and handed to the listener holder of the
 * LocationCallbackTransport that this object is cast to.
 */
package app.launcher;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackStub extends BaseBinderStub
        implements LocationCallbackApi {
    public static final int TRANSACTION_CODE;

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                // Returning false leaves any other code unhandled.
                return false;
            }
            LocationAvailability availability =
                    ParcelReader.readTyped(data, LocationAvailability.CREATOR);
            ((LocationCallbackTransport) this).listenerHolder.notifyListener(
                    new LocationAvailabilityListener(availability));
        } else {
            LocationResult result = ParcelReader.readTyped(
                    data, LocationResult.CREATOR);
            ((LocationCallbackTransport) this).listenerHolder.notifyListener(
                    new LocationResultListener(result));
        }
        return true;
    }

    public LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback");
    }

    static {
        TRANSACTION_CODE = 0;
    }
}
