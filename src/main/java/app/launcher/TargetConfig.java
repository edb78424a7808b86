/*
 * Carries telemetry settings across a Parcel in the SafeParcelable layout. writeToParcel writes a
 * size header and then each field tagged with an id from 1 to 5. CREATOR reads the fields back by
 * id into locals and builds an immutable instance from them. A field's id must match on both
 * sides.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The telemetry settings an Extra is sent with: a version, whether method calls and their timing
 * are reported, and how often and how many calls go in one batch.
 */
public class TargetConfig extends ParcelableBase {
    public static final Parcelable.Creator<TargetConfig> CREATOR = new Parcelable.Creator<TargetConfig>() {
        @Override
        public TargetConfig createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // These defaults stand for any field the parcel lacks, so a parcel written with fewer
            // fields still reads.
            int version = 0;
            boolean invocationsEnabled = false;
            boolean timingEnabled = false;
            int batchPeriodMillis = 0;
            int maxInBatch = 0;
            // Fields are read in whatever order they appear, up to the end offset that
            // validateObjectHeader worked out from the header's size.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        version = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        invocationsEnabled = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 3:
                        timingEnabled = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 4:
                        batchPeriodMillis = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 5:
                        maxInBatch = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        // An unknown id is skipped by its encoded size, so a parcel written with
                        // extra fields still reads.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Throws when the read position does not land exactly on the end offset, which catches
            // a wrong size.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new TargetConfig(version, invocationsEnabled, timingEnabled, batchPeriodMillis, maxInBatch);
        }

        @Override
        public TargetConfig[] newArray(int size) {
            return new TargetConfig[size];
        }
    };

    public final int version;
    public final boolean invocationsEnabled;
    public final boolean timingEnabled;
    public final int batchPeriodMillis;
    public final int maxInBatch;

    public TargetConfig(int version, boolean invocationsEnabled, boolean timingEnabled, int batchPeriodMillis, int maxInBatch) {
        this.version = version;
        this.invocationsEnabled = invocationsEnabled;
        this.timingEnabled = timingEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInBatch = maxInBatch;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Leaves a size placeholder and returns its offset. finishObjectHeader fills it with the
        // written length, which the reader then uses as its end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeBoolean(parcel, 2, this.invocationsEnabled);
        SafeParcelWriter.writeBoolean(parcel, 3, this.timingEnabled);
        SafeParcelWriter.writeInt(parcel, 4, this.batchPeriodMillis);
        SafeParcelWriter.writeInt(parcel, 5, this.maxInBatch);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
