package app.launcher;

import android.os.IInterface;
import android.os.RemoteException;

/** The remote sign-in service: takes a sign-in request and answers through the callback. */
public interface SignInService extends IInterface {
    void sendSignInRequest(SignInRequest request, SignInCallback callback) throws RemoteException;
}
