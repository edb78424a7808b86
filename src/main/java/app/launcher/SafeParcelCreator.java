/*
 * Rebuilds a SafeData from a parcel written in the safe-parcel format. It reads fields up to the
 * end offset taken from the object header and matches each field by the low 16 bits of its header
 * int. Ids 1 to 5 fill the string, the three flags and the binder, and unknown ids are skipped.
 * Fields missing from the parcel stay null or false.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        while (parcel.dataPosition() < end) {
            // For a header whose low 16 bits are 4, the field is read as the binder; id 5 is the
            // third flag, which is passed last to SafeData.
            int readInt = parcel.readInt();
            int i = readInt & 0xffff;
            if (i == 1) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (i == 2) {
                firstFlag = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (i == 3) {
                secondFlag = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (i == 4) {
                iBinder = SafeParcelReader.readIBinder(parcel, readInt);
            } else if (i != 5) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                thirdFlag = SafeParcelReader.readBoolean(parcel, readInt);
            }
        }
        // Makes the read fail if the position does not land exactly on the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SafeData(str, firstFlag, secondFlag, iBinder, thirdFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeData[i];
    }
}
