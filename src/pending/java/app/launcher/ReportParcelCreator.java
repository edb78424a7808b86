package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

public final class ReportParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.uE5aRXUDFpIx7m9YWAYqX(parcel);
        // Absent fields keep these defaults, and a missing name stays null.
        ReportHeader header = Report.DEFAULT_HEADER;
        List entries = Report.DEFAULT_ENTRIES;
        String name = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int i = 65535 & readInt;
            if (i == 1) {
                header = SafeParcelReader.ibDhKtncocZDVxPX47eT(parcel, readInt, ReportHeader.CREATOR);
            } else if (i == 2) {
                entries = SafeParcelReader.QG8GoQMZxljW9HKU(parcel, readInt, ReportEntry.CREATOR);
            } else if (i != 3) {
                SafeParcelReader.f0W0LVPZwXpwMwa(parcel, readInt);
            } else {
                name = SafeParcelReader.nly3zOXoDiUo0s90briy3YQ(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.Gi8wTwT00vzfULLlx9ricS(parcel, end);
        return new Report(header, entries, name);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Report[i];
    }
}
