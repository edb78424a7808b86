/*
 * Rebuilds a SettingsBundle from a SafeParcel-encoded Parcel. It reads the object header to learn
 * where the object ends, then walks tagged fields up to that position, keeping the values of field
 * ids 1 to 4 and skipping any other id. Fields absent from the parcel keep their defaults: null,
 * or 0 for the int.
 */
package app.launcher;

import com.google.android.gms.common.Feature;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleParcelCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readObjectSize = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Feature[] entryArr = null;
        Extra extra = null;
        int parcelableSize = 0;

        while (parcel.dataPosition() < readObjectSize) {
            int readParcelHeader = parcel.readInt();
            // The low 16 bits of each field header hold the field id; the full header is passed on
            // so the reader can find the field's length.
            switch ('\uffff' & readParcelHeader) {
                case 0x1:
                    bundle = SafeParcelReader.createBundle(parcel, readParcelHeader);
                    break;
                case 0x2:
                    entryArr = SafeParcelReader.createTypedArray(parcel, readParcelHeader, Feature.CREATOR);
                    break;
                case 0x3:
                    parcelableSize = SafeParcelReader.readInt(parcel, readParcelHeader);
                    break;
                case 0x4:
                    extra = SafeParcelReader.createParcelable(parcel, readParcelHeader, Extra.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readParcelHeader);
                    break;
            }
        }

        // Fails parsing if reading stopped anywhere other than the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, readObjectSize);

        return new SettingsBundle(bundle, entryArr, parcelableSize, extra);
    }

    @Override
    public final Object[] newArray(int parcelableSize) {

        return new SettingsBundle[parcelableSize];
    }
}
