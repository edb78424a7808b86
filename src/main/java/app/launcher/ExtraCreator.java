/*
 * Rebuilds an Extra from a parcel in the safe-parcel layout. The object header gives the position
 * where this object's fields end, and each field is read by its id until that point. The five
 * values then go to the Extra constructor in field order, with any field absent from the parcel
 * keeping its default: null, false or 0.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an Extra back from its numbered fields; a missing id array stays null.
 */
public final class ExtraCreator implements Parcelable.Creator<Extra> {
    @Override
    public Extra createFromParcel(Parcel parcel) {
        // Fields are read only up to end, so data that follows this object in the parcel is left
        // for the next reader.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        TargetConfig target = null;
        boolean enabled = false;
        boolean hidden = false;
        int[] ids = null;
        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    target = SafeParcelReader.createParcelable(parcel, header, TargetConfig.CREATOR);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    hidden = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    ids = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                // An id other than 1 to 5 has its payload skipped using the size in its header, so
                // the parcel can still be read when it holds more fields than this reader knows.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails when the loop stopped anywhere but exactly at end, for instance after a field read
        // past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Extra(target, enabled, hidden, ids, count);
    }

    @Override
    public Extra[] newArray(int size) {
        return new Extra[size];
    }
}
