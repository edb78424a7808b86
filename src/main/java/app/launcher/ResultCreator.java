/*
 * Rebuilds an AccountResult from a safe-parcel encoded Parcel. It reads field headers until the
 * object's end offset, filling the int, account response and connection result from ids 1, 2 and
 * 3, and skips any other id. It then checks that reading stopped at the end. Missing fields stay 0
 * or null.
 */
package app.launcher;

import com.google.android.gms.common.ConnectionResult;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int k = SafeParcelReader.validateObjectHeader(parcel);
        ResolveAccountResponse resolveaccountresponse = null;
        ConnectionResult connectionresult = null;
        int i = 0;
        while (parcel.dataPosition() < k) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id; the reader uses the whole header
            // to find the field's size.
            switch (65535 & header) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;

                case 2:
                    resolveaccountresponse = (ResolveAccountResponse)SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    break;

                case 3:
                    connectionresult = (ConnectionResult)SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;

                case 1:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end offset k.
        SafeParcelReader.ensureAtEnd(parcel, k);
        return new AccountResult(i, resolveaccountresponse, connectionresult);
    }

    @Override
    public final Object[] newArray(int i) {
        // Parcel uses this to size arrays of AccountResult.
        return new AccountResult[i];
    }
}
