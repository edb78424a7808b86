/*
 * Writes an account sign-in result into a parcel for passing between processes, as three numbered
 * safe-parcel fields that CREATOR's type is tied to.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Result of an account sign-in as a safe-parcel: field 1 the version, field 2 the resolved
 * account, field 3 the connection result.
 */
public final class AccountResult implements Parcelable {
    public static final Parcelable.Creator<AccountResult> CREATOR = new ResultCreator();

    public final int version;
    public final ResolveAccountResponse response;
    public final ConnectionResult connectionResult;

    public AccountResult(int version, ResolveAccountResponse response, ConnectionResult connectionResult) {
        this.version = version;
        this.response = response;
        this.connectionResult = connectionResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here is what finishObjectHeader needs to fill in the
        // object's length, so every field must be written between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // With writeNull false, a null response or connection result is left out of the parcel
        // rather than written as an empty field.
        SafeParcelWriter.writeParcelable(parcel, 2, response, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, connectionResult, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
