/*
 * Packs a name, a binder and three flags into one safe-parcel object for passing through a parcel;
 * CREATOR is the reading side.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A name, three flags and a binder as a safe-parcel: field 1 the name, fields 2 and 3 the first
 * two flags, field 4 the binder, field 5 the third flag.
 */
public final class SafeData implements Parcelable {
    public static final Parcelable.Creator<SafeData> CREATOR = new SafeParcelCreator();

    public final String name;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final IBinder binder;
    public final boolean thirdFlag;

    public SafeData(String name, boolean firstFlag, boolean secondFlag, IBinder binder, boolean thirdFlag) {
        this.name = name;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.binder = binder;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The start position lets finishObjectHeader go back and record the object's size once all
        // fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeBoolean(parcel, 2, firstFlag);
        SafeParcelWriter.writeBoolean(parcel, 3, secondFlag);
        // Field numbers, not write order, tag each value: the binder is field 4 even though it
        // sits between the flags, and a null binder writes no field.
        SafeParcelWriter.writeIBinder(parcel, 4, binder, false);
        SafeParcelWriter.writeBoolean(parcel, 5, thirdFlag);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
