/*
 * Holds eight values in immutable public fields and writes them in the Play services safe-parcel
 * layout; reading goes the other way through the shared CREATOR.
 */
package app.launcher;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Two values, a flag, four texts and extras as a safe-parcel: ids 1 to 7 in constructor order,
 * then id 8 for the fourth text.
 */
public final class ParcelData implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when it rebuilds the object from a
     * parcel, so it must stay public and static.
     */
    public static final Parcelable.Creator<ParcelData> CREATOR = new SafeParcelCreator2();

    public final long firstValue;
    public final long secondValue;
    public final boolean flag;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final Bundle extras;
    public final String fourthText;

    public ParcelData(long firstValue, long secondValue, boolean flag, String firstText, String secondText, String thirdText, Bundle extras, String fourthText) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.extras = extras;
        this.fourthText = fourthText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header is written with a size still unknown, and its start is kept so
        // finishObjectHeader can fill in the length; every field write must come between the two
        // calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, firstValue);
        SafeParcelWriter.writeLong(parcel, 2, secondValue);
        SafeParcelWriter.writeBoolean(parcel, 3, flag);
        // With false as the last argument, a null text or bundle writes no field at all, so
        // readers must treat an absent id as null.
        SafeParcelWriter.writeString(parcel, 4, firstText, false);
        SafeParcelWriter.writeString(parcel, 5, secondText, false);
        SafeParcelWriter.writeString(parcel, 6, thirdText, false);
        SafeParcelWriter.writeBundle(parcel, 7, extras, false);
        SafeParcelWriter.writeString(parcel, 8, fourthText, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
