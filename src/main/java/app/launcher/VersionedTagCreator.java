package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a VersionedTag back from the numbered entries that its writeToParcel writes: the version
 * as id 1 and the name as id 2. Unknown entries are skipped.
 */
public final class VersionedTagCreator implements Parcelable.Creator<VersionedTag> {
    @Override
    public VersionedTag createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VersionedTag(version, name);
    }

    @Override
    public VersionedTag[] newArray(int size) {
        return new VersionedTag[size];
    }
}
