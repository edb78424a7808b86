package app.launcher;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

/**
 * What a connected service reports about itself: its extras, the features it offers (delegate),
 * a version or size value, and its telemetry extra. Read from a parcel by BundleParcelCreator.
 */
public final class SettingsBundle {
    public final Bundle bundle;
    public final Feature[] delegate;
    public final int size;
    public final Extra extra;

    public SettingsBundle(Bundle bundle, Feature[] delegate, int size, Extra extra) {
        this.bundle = bundle;
        this.delegate = delegate;
        this.size = size;
        this.extra = extra;
    }
}
