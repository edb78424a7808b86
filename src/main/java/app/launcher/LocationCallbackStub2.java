/*
 * Base location callback whose result and availability handlers do nothing, so subclasses override
 * just the events they need.
 */
package app.launcher;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackStub2
{
    public void onLocationResult(@RecentlyNonNull LocationResult result) {}
    public void onLocationAvailability(@RecentlyNonNull LocationAvailability availability) {}
}
