/*
 * Rebuilds a FlagsParcel by reading its object header to find where the object ends, then reading
 * one field header at a time until that position and keeping each flag it recognises, and finally
 * building the parcel from whatever was read.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a FlagsParcel back: fields 1 to 6 are its flags in order; unknown fields are skipped.
 */
public final class FlagsParcelCreator implements Parcelable.Creator<FlagsParcel> {
    @Override
    public FlagsParcel createFromParcel(Parcel parcel) {
        // The returned value is the absolute parcel position just past this object, not a length.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A flag whose field is absent from the parcel stays false.
        boolean flagOne = false;
        boolean flagTwo = false;
        boolean flagThree = false;
        boolean flagFour = false;
        boolean flagFive = false;
        boolean flagSix = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    flagOne = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    flagTwo = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    flagThree = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    flagFour = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    flagFive = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    flagSix = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skipping by the size in the header keeps the next readHeader aligned on a
                    // field boundary.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This fails when reading overran the object's end instead of stopping exactly on it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FlagsParcel(flagOne, flagTwo, flagThree, flagFour, flagFive, flagSix);
    }

    @Override
    public FlagsParcel[] newArray(int size) {
        // The array's slots are all null; the Parcelable.Creator contract asks for this.
        return new FlagsParcel[size];
    }
}
