/*
 * Moves a sign-in result across a parcel as one safe-parcel object with five numbered fields.
 * writeToParcel writes them inside an object header. CREATOR reads fields by number until the
 * header's end, skips numbers it does not know, and checks that it stopped exactly at that end
 * before it builds the response. Fields missing from the parcel keep their defaults: version 0, no
 * binder, no connection result, and both flags false.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The account a sign-in resolved to, as a safe-parcel: field 1 the version, field 2 the account
 * accessor binder, field 3 the connection result, fields 4 and 5 whether to save the account as
 * default and whether it came from cross-client auth.
 */
public final class ResolveAccountResponse implements Parcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new Parcelable.Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int version = 0;
            IBinder accountAccessor = null;
            ConnectionResult connectionResult = null;
            boolean saveDefaultAccount = false;
            boolean fromCrossClientAuth = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Dispatches on the field number in the low 16 bits of each field header; each
                // reader consumes exactly that field's payload, which keeps the position lined up
                // for the next header.
                switch (65535 & header) {
                    case 1:
                        version = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        accountAccessor = SafeParcelReader.readIBinder(parcel, header);
                        break;
                    case 3:
                        // The connection result is itself a parcelable nested as one field, built
                        // through its own CREATOR.
                        connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                        break;
                    case 4:
                        saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 5:
                        fromCrossClientAuth = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Fails if the last field ended anywhere but the object's recorded end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ResolveAccountResponse(version, accountAccessor, connectionResult, saveDefaultAccount, fromCrossClientAuth);
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };

    public final int version;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public ResolveAccountResponse(int version, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // Because writeNull is false, a null binder or connection result writes no field, and the
        // reader then leaves it null.
        SafeParcelWriter.writeIBinder(parcel, 2, accountAccessor, false);
        // The flags passed in are handed on to the nested connection result's own writeToParcel.
        SafeParcelWriter.writeParcelable(parcel, 3, connectionResult, flags, false);
        // Booleans and the int are always written, even when they are false or 0.
        SafeParcelWriter.writeBoolean(parcel, 4, saveDefaultAccount);
        SafeParcelWriter.writeBoolean(parcel, 5, fromCrossClientAuth);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
