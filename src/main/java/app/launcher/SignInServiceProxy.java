/*
 * Sends a sign-in request over a binder as one synchronous transaction.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side binder proxy for the sign-in service.
 */
public final class SignInServiceProxy extends BinderProxy implements SignInService {

    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService", 0);
    }

    @Override
    public final void sendSignInRequest(SignInRequest request, SignInCallback callback)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(DESCRIPTOR);
        // The 1 flags that a request follows, written right after as a parcelable.
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        // The callback must be a CallbackStub; it travels as a strong binder so the service can
        // call back.
        parcel.writeStrongBinder((CallbackStub) callback);
        Parcel result = Parcel.obtain();
        try {
            remote.transact(12, parcel, result, 0);
            // Rethrows any exception the service reported; the finally block recycles both parcels
            // even then.
            result.readException();
        } finally {
            parcel.recycle();
            result.recycle();
        }
    }
}
