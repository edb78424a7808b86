package app.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The receiving side of a sign-in callback: a binder that reads the result the sign-in service
 * sends and hands it to {@link #onSignInComplete}.
 */
public abstract class CallbackStub extends Binder implements SignInCallback {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";
    /** Transaction code of the sign-in result. */
    public static final int TRANSACTION_SIGN_IN_COMPLETE = 8;

    public CallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_SIGN_IN_COMPLETE) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        AccountResult result = data.readInt() != 0 ? AccountResult.CREATOR.createFromParcel(data) : null;
        onSignInComplete(result);
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
