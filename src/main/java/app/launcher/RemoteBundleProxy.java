/*
 * Client-side Binder proxy for RemoteBundleService. Each method gets a request parcel from
 * obtainRequest, writes an int, then its string arguments, then any Bundles, each Bundle preceded
 * by a 1. It sends the parcel through transactForReply with a code specific to that method, reads
 * one typed Bundle (or an int) from the reply and recycles the reply. The codes, the leading ints
 * and the order of writes are the wire contract with the remote side, so changing any of them
 * breaks the call.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBundleProxy extends BinderProxy implements RemoteBundleService {
    
    public RemoteBundleProxy(IBinder binder) {
        super(binder);
    }
    

    @Override
    public final Bundle fetchBundleWithParams(int cmd, String remoteService, String namespace, String value, Bundle bundle) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(6);
        data.writeString(remoteService);
        data.writeString(namespace);
        data.writeString(value);
        int marker = ParcelHelper.initMarker;
        // A 1 before a Bundle is the non-null marker that Parcel.readTypedObject expects before
        // the parcelable's contents.
        data.writeInt(1);
        // The bundle must be non-null, or writeToParcel throws NullPointerException before any
        // transaction happens.
        bundle.writeToParcel(data, 0);
        // Transaction code 9 picks the remote operation; each method in this class uses its own
        // code.
        Parcel reply = transactForReply(9, data);
        // readTypedObject returns null when the remote side wrote a 0 marker, so callers must
        // allow a null result.
        Bundle result = reply.readTypedObject(Bundle.CREATOR);
        // The reply goes back to the pool once the result is read and must not be touched after
        // this.
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle fetchBundle(int cmd, String path, String namespace, Bundle args) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(3);
        data.writeString(path);
        data.writeString(namespace);
        int marker = ParcelHelper.initMarker;
        data.writeInt(1);
        args.writeToParcel(data, 0);
        Parcel reply = transactForReply(2, data);
        Bundle result = reply.readTypedObject(Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle requestBundle(int cmd, String path, String namespace, String value, String extra) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(3);
        data.writeString(path);
        data.writeString(namespace);
        data.writeString(value);
        data.writeString(null);
        // Unlike the Bundle-taking methods, this request carries only strings, so no presence
        // marker is written.
        Parcel reply = transactForReply(3, data);
        Bundle result = reply.readTypedObject(Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final int getIntResult(int cmd, String path, String namespace) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(cmd);
        data.writeString(path);
        data.writeString(namespace);
        Parcel reply = transactForReply(1, data);
        // The int is read before the reply is recycled; reading after recycle would use a parcel
        // that may already be reused.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final Bundle sendBundleRequest(int cmd, String path, String namespace, Bundle args) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(9);
        data.writeString(path);
        data.writeString(namespace);
        int marker = ParcelHelper.initMarker;
        data.writeInt(1);
        args.writeToParcel(data, 0);
        // This method and sendTwoBundles use the higher codes 902 and 901 instead of the small
        // codes the others use.
        Parcel reply = transactForReply(902, data);
        Bundle result = reply.readTypedObject(Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle fetchBundleByIds(int cmd, String path, String namespace, String value) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(3);
        data.writeString(path);
        data.writeString(namespace);
        data.writeString(value);
        Parcel reply = transactForReply(4, data);
        Bundle result = reply.readTypedObject(Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle fetchBundleWithCode(int cmd, String path, String namespace, String value, String extra, Bundle bundle) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(cmd);
        data.writeString(path);
        data.writeString(namespace);
        data.writeString(value);
        data.writeString(null);
        int marker = ParcelHelper.initMarker;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transactForReply(8, data);
        Bundle result = reply.readTypedObject(Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle sendTwoBundles(int cmd, String path, String namespace, Bundle firstArg, Bundle secondArg) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(10);
        data.writeString(path);
        data.writeString(namespace);
        int marker = ParcelHelper.initMarker;
        data.writeInt(1);
        firstArg.writeToParcel(data, 0);
        // Each Bundle carries its own presence marker; the remote side reads firstArg and then
        // secondArg in this same order.
        data.writeInt(1);
        secondArg.writeToParcel(data, 0);
        Parcel reply = transactForReply(901, data);
        Bundle result = reply.readTypedObject(Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle fetchBundleWithStrings(int cmd, String path, String namespace, String value, Bundle bundle) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeInt(9);
        data.writeString(path);
        data.writeString(namespace);
        data.writeString(value);
        int marker = ParcelHelper.initMarker;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // Transaction code 11 with a leading 9 and three strings is this method's own layout,
        // distinct from fetchBundleWithParams (6, code 9).
        Parcel reply = transactForReply(11, data);
        Bundle result = reply.readTypedObject(Bundle.CREATOR);
        reply.recycle();
        return result;
    }
}
