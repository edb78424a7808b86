/*
 * Carries retry settings across a Parcel in safe-parcel form: the constructor fixes five values,
 * writeToParcel writes each under its own field id inside one object header, and CREATOR is the
 * creator that Parcel reading looks up by that name.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Retry range as a safe-parcel: field 1 logging, field 2 interval, field 3 backoff multiplier,
 * field 4 maximum interval, field 5 maximum count.
 */
public final class RangeConfig implements Parcelable {
    public static final Parcelable.Creator<RangeConfig> CREATOR = new ResultCreator2();

    public final boolean logging;
    public final long interval;
    public final float backoffMultiplier;
    public final long maxInterval;
    public final int maxCount;

    public RangeConfig(boolean logging, long interval, float backoffMultiplier, long maxInterval, int maxCount) {
        this.logging = logging;
        this.interval = interval;
        this.backoffMultiplier = backoffMultiplier;
        this.maxInterval = maxInterval;
        this.maxCount = maxCount;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must reach finishObjectHeader, which uses it to record the
        // object's length, so every field write has to sit between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, logging);
        SafeParcelWriter.writeLong(parcel, 2, interval);
        SafeParcelWriter.writeFloat(parcel, 3, backoffMultiplier);
        SafeParcelWriter.writeLong(parcel, 4, maxInterval);
        SafeParcelWriter.writeInt(parcel, 5, maxCount);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
