package app.launcher;

import android.os.IInterface;

/** Receives the result of a sign-in request. */
public interface SignInCallback extends IInterface {
    void onSignInComplete(AccountResult result);
}
