/*
 * Reads and writes a sign-in request in the safe-parcel layout. writeToParcel wraps the two fields
 * in an object header. CREATOR reads fields up to the end that header records, and matches each
 * field by the id in its header. A field that never appears keeps its default, 0 or null.
 */
package app.launcher;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A sign-in request as a safe-parcel: field 1 the version, field 2 the account to sign in with. */
public final class SignInRequest implements Parcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new Parcelable.Creator<SignInRequest>() {
        @Override
        public SignInRequest createFromParcel(Parcel parcel) {
            // The returned position is where this object's data ends; fields are read only up to
            // it.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int version = 0;
            Account account = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The low 16 bits of a field header are the field id; unknown ids are skipped, so
                // a parcel with extra fields still reads.
                switch (65535 & header) {
                    case 1:
                        version = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Fails unless reading stopped exactly at the object's recorded end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SignInRequest(version, account);
        }

        @Override
        public SignInRequest[] newArray(int size) {
            return new SignInRequest[size];
        }
    };

    public final int version;
    public final Account account;

    public SignInRequest(int version, Account account) {
        this.version = version;
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // With false, a null account writes no field at all, so it reads back as null through the
        // default above.
        SafeParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
