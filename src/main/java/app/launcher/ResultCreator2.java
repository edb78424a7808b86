/*
 * Rebuilds a RangeConfig from a Parcel in the safe-parcel format. After the header is checked,
 * tagged fields are read up to the object's end, each known field id sets one value and unknown
 * ids are skipped. Any field that is absent keeps its starting default. newArray supplies typed
 * arrays for the Parcelable machinery.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the read loop below.
        int start = SafeParcelReader.validateObjectHeader(parcel);
        long interval = 50L;
        long maxInterval = Long.MAX_VALUE;
        boolean logging = true;
        float backoffMultiplier = 0.0F;
        int maxCount = Integer.MAX_VALUE;

        while (parcel.dataPosition() < start) {
            int tag = parcel.readInt();
            // The low 16 bits of the tag hold the field id; the full tag still goes to each reader
            // so it can find the field's size.
            switch (65535 & tag) {
                case 1:
                    logging = SafeParcelReader.readBoolean(parcel, tag);
                    break;
                case 2:
                    interval = SafeParcelReader.readLong(parcel, tag);
                    break;
                case 3:
                    backoffMultiplier = SafeParcelReader.readFloat(parcel, tag);
                    break;
                case 4:
                    maxInterval = SafeParcelReader.readLong(parcel, tag);
                    break;
                case 5:
                    maxCount = SafeParcelReader.readInt(parcel, tag);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, tag);
                    break;
            }
        }

        // Fails if reading has not stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, start);
        return new RangeConfig(logging, interval, backoffMultiplier, maxInterval, maxCount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RangeConfig[size];
    }
}
