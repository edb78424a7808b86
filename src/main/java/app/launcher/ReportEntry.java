/*
 * Reads and writes a key/value pair as a safe-parcel object. writeToParcel wraps the two strings
 * in an object header, and CREATOR walks the fields inside that header by number, so the order of
 * fields in the parcel does not matter and unknown fields are passed over.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** One entry of a {@link Report} as a safe-parcel: field 1 its key, field 2 its value. */
public final class ReportEntry implements Parcelable {
    public static final Parcelable.Creator<ReportEntry> CREATOR = new Parcelable.Creator<ReportEntry>() {
        @Override
        public ReportEntry createFromParcel(Parcel parcel) {
            // validateObjectHeader reads the object header and returns the position where this
            // object ends; the loop stops there, not at the end of the parcel.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String key = null;
            String value = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The low 16 bits of a field header hold the field number, and the upper bits
                // carry its size.
                switch (65535 & header) {
                    case 1:
                        key = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        value = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ReportEntry(key, value);
        }

        @Override
        public ReportEntry[] newArray(int size) {
            return new ReportEntry[size];
        }
    };

    public final String key;
    public final String value;

    public ReportEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null key or value writes no field at all, so the reader leaves
        // it null.
        SafeParcelWriter.writeString(parcel, 1, key, false);
        SafeParcelWriter.writeString(parcel, 2, value, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
