/*
 * Rebuilds a ParcelData from a parcel in SafeParcel format. It first reads the object header to
 * learn where the object ends, then loops over field headers and stores each field in a local
 * variable chosen by field id. Finally it builds the object from those locals. Any field absent
 * from the parcel keeps its default of null, 0 or false.
 */
package app.launcher;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeParcelCreator2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        String fourthText = null;
        Bundle extras = null;
        long firstValue = 0;
        long secondValue = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; the reader receives the whole
            // header so it can work out the field's size.
            switch (0xffff & header) {
                case 1:
                    firstValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    secondValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstText = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    secondText = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    thirdText = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    fourthText = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel written with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end, so a size mismatch fails here
        // instead of corrupting later reads.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order 1 through 8.
        return new ParcelData(firstValue, secondValue, flag, firstText, secondText, thirdText, extras, fourthText);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Supplies typed arrays for Parcelable array unmarshalling.
        return new ParcelData[i];
    }
}
