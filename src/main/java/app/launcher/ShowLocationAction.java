/*
 * Two-argument action that stores a chosen location in the weather preferences, using the geocoded
 * address when there is one and the raw point otherwise.
 */
package app.launcher;

import kotlin.Unit;

import android.location.Address;
import android.view.View;

public final class ShowLocationAction extends FunctionBase implements SuspendFunction {
    public final Address $address$inlined;
    public final GeoPoint $location$inlined;
    public final WeatherPrefs $mapController$inlined;

    public ShowLocationAction(Address address, WeatherPrefs weatherPrefs, GeoPoint geoPoint) {
        super(2);
        this.$address$inlined = address;
        this.$mapController$inlined = weatherPrefs;
        this.$location$inlined = geoPoint;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both casts throw ClassCastException if the caller passes other types.
        ItemComponent appContext = (ItemComponent) obj;
        View view = (View) obj2;
        Address address = this.$address$inlined;
        if (address != null) {
            // With an address, saves its coordinates in degrees together with a formatted label.
            this.$mapController$inlined.saveLocationDegrees(address.getLatitude(), address.getLongitude(), AddressFormatter.format(address));
        } else {
            WeatherPrefs weatherPrefs = this.$mapController$inlined;
            GeoPoint geoPoint = this.$location$inlined;
            // Without an address, falls back to the GeoPoint, narrows its coordinates to float and
            // saves no label.
            weatherPrefs.saveLocation((float) geoPoint.latitude, (float) geoPoint.longitude, null);
        }
        return Unit.INSTANCE;
    }
}
