package app.launcher;

import android.location.Address;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Saves the found point as the fixed weather location, named by the address's first line or,
 * without one, by its formatted coordinates.
 */
public final class SaveLocationAction extends Lambda<Unit> implements Function2<DialogScope, View, Unit> {
    public final Address address;
    public final WeatherPrefs prefs;
    public final GeoPoint point;

    public SaveLocationAction(Address address, WeatherPrefs prefs, GeoPoint point) {
        super(2);
        this.address = address;
        this.prefs = prefs;
        this.point = point;
    }

    @Override
    public Unit invoke(DialogScope scope, View view) {
        String line = address == null ? null : address.getAddressLine(0);
        String name = line == null ? prefs.formatCoordinates(point) : line;
        prefs.saveLocation(point.latitude, point.longitude, name);
        return Unit.INSTANCE;
    }
}
