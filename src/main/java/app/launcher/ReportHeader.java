/*
 * Carries a report's version and creation time across a parcel as a two-field safe-parcel object;
 * CREATOR reads back what writeToParcel writes, matching fields by number rather than by position.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** The header of a {@link Report} as a safe-parcel: field 1 its version, field 2 when it was made. */
public final class ReportHeader implements Parcelable {
    public static final Parcelable.Creator<ReportHeader> CREATOR = new Parcelable.Creator<ReportHeader>() {
        @Override
        public ReportHeader createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // A field missing from the parcel keeps these zero defaults, so a header with neither
            // field reads back as version 0 and timestamp 0, the same values as
            // Report.DEFAULT_HEADER.
            int version = 0;
            long timestamp = 0L;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1:
                        version = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        timestamp = SafeParcelReader.readLong(parcel, header);
                        break;
                    default:
                        // Fields with other numbers are skipped by their recorded size, so a
                        // parcel written with extra fields still reads.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Fails when the fields read did not end exactly at the object's end, which catches a
            // header whose size does not match its contents.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ReportHeader(version, timestamp);
        }

        @Override
        public ReportHeader[] newArray(int size) {
            return new ReportHeader[size];
        }
    };

    public final int version;
    public final long timestamp;

    public ReportHeader(int version, long timestamp) {
        this.version = version;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeLong(parcel, 2, timestamp);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
