/*
 * Parcelable value carrying a TargetConfig, two flags, an optional int array and a count.
 * writeToParcel writes them in the SafeParcel field layout, so the reading side can match each
 * field by its number.
 */
package app.launcher;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

public class Extra extends ParcelableBase {

    /**
     * Android uses this creator to rebuild Extra from a parcel, so it must read back the same
     * field numbers that writeToParcel writes.
     */
    @RecentlyNonNull

    public static final Parcelable.Creator<Extra> CREATOR = new ExtraCreator();

    public final TargetConfig target;
    public final boolean enabled;
    public final boolean hidden;
    public final int[] ids;
    public final int count;

    public Extra(@RecentlyNonNull TargetConfig target, boolean enabled,
                 boolean hidden, int[] ids, int count) {
        this.target = target;
        this.enabled = enabled;
        this.hidden = hidden;
        this.ids = ids;
        this.count = count;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int i) {
        // Fields 1 to 5 are written between this header and finishObjectHeader, which needs the
        // returned position to close the object.
        int writeCategory = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, target, i, false);
        boolean checkMenu = this.enabled;
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        // Booleans are written as ints: 1 for true and 0 for false.
        parcel.writeInt(checkMenu ? 1 : 0);
        boolean isSelectMode = this.hidden;
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(isSelectMode ? 1 : 0);
        int[] menasges = this.ids;
        // A null array writes no field 4 at all, so the reader sees that field as absent.
        if (menasges != null) {
            int arrayPosition = ParcelWriter.beginSection(parcel, 4);
            parcel.writeIntArray(menasges);
            ParcelWriter.finishSection(parcel, arrayPosition);
        }
        int count = this.count;
        ParcelWriter.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(count);
        SafeParcelWriter.finishObjectHeader(parcel, writeCategory);
    }
}
