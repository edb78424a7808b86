/*
 * Rebuilds a Report from a SafeParcel. The object header gives the end position. Each field
 * header's id then selects the header, the entries or the name. Fields that never appear keep the
 * Report defaults, or null for the name.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

public final class ReportParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ReportHeader header = Report.DEFAULT_HEADER;
        List entries = Report.DEFAULT_ENTRIES;
        String name = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the field header are the field id. The full int is passed on, so
            // the reader can also get the field's size from it.
            int i = 65535 & readInt;
            if (i == 1) {
                header = SafeParcelReader.createParcelable(parcel, readInt, ReportHeader.CREATOR);
            } else if (i == 2) {
                entries = SafeParcelReader.createTypedList(parcel, readInt, ReportEntry.CREATOR);
            } else if (i != 3) {
                // Unrecognised ids are skipped by their size, so parcels carrying extra fields
                // still parse.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                name = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Fails the read if the position is not exactly at the end that the object header gave.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Report(header, entries, name);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Report[i];
    }
}
