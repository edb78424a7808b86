package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Collections;
import java.util.List;

/**
 * A named report as a safe-parcel: field 1 its header, field 2 its entries, field 3 its name.
 */
public final class Report implements Parcelable {
    public static final Parcelable.Creator<Report> CREATOR = new ReportParcelCreator();
    /** The header of a report read without one. */
    public static final ReportHeader DEFAULT_HEADER = new ReportHeader(0, 0L);
    /** The entries of a report read without any. */
    public static final List<ReportEntry> DEFAULT_ENTRIES = Collections.emptyList();

    public final ReportHeader header;
    public final List<ReportEntry> entries;
    public final String name;

    public Report(ReportHeader header, List<ReportEntry> entries, String name) {
        this.header = header;
        this.entries = entries;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, header, flags, false);
        SafeParcelWriter.writeTypedList(parcel, 2, entries, false);
        SafeParcelWriter.writeString(parcel, 3, name, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
