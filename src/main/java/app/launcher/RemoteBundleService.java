/*
 * Declares the Binder interface of a remote service whose calls each take a command number and two
 * strings, then string or Bundle arguments, and answer with a Bundle. Every method declares
 * RemoteException, since any cross-process call can fail.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The remote service that answers requests with bundles, as its client proxy calls it. */
public interface RemoteBundleService extends IInterface {
    Bundle fetchBundleWithParams(int cmd, String remoteService, String namespace, String value, Bundle bundle) throws RemoteException;

    Bundle fetchBundle(int cmd, String path, String namespace, Bundle args) throws RemoteException;

    Bundle requestBundle(int cmd, String path, String namespace, String value, String extra) throws RemoteException;

    /**
     * Answers with a plain int rather than a Bundle, unlike every other call here.
     */
    int getIntResult(int cmd, String path, String namespace) throws RemoteException;

    Bundle sendBundleRequest(int cmd, String path, String namespace, Bundle args) throws RemoteException;

    Bundle fetchBundleByIds(int cmd, String path, String namespace, String value) throws RemoteException;

    Bundle fetchBundleWithCode(int cmd, String path, String namespace, String value, String extra, Bundle bundle) throws RemoteException;

    Bundle sendTwoBundles(int cmd, String path, String namespace, Bundle firstArg, Bundle secondArg) throws RemoteException;

    Bundle fetchBundleWithStrings(int cmd, String path, String namespace, String value, Bundle bundle) throws RemoteException;
}
