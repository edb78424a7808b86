/*
 * Delivers a stored location-availability value to a registered listener when the holder notifies
 * it; a failed notification does nothing.
 */
package app.launcher;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

public final class LocationAvailabilityListener implements ListenerHolder.Notifier {
    public final LocationAvailability availability;

    @Override
    public final void onNotifyListenerFailed() {
    }

    @Override
    public final void notifyListener(final Object o) {
        ((LocationCallbackStub2) o).onLocationAvailability(this.availability);
    }

    public LocationAvailabilityListener(final LocationAvailability availability) {
        this.availability = availability;
    }
}
