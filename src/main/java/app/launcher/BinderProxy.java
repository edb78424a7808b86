package app.launcher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the client-side binder proxies: it holds the remote binder and its interface descriptor,
 * hands out request parcels that start with that descriptor, and sends them under a transaction
 * code, one-way or waiting for a reply.
 */
public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final IBinder binder;
    public final String DESCRIPTOR;
    public final String interfaceDescriptor;
    /** Which generation of the remote interface this proxy speaks; kept for the subclasses. */
    public final int variant;

    public BinderProxy(IBinder binder, String descriptor, int variant) {
        this.remote = binder;
        this.binder = binder;
        this.DESCRIPTOR = descriptor;
        this.interfaceDescriptor = descriptor;
        this.variant = variant;
    }

    /** A proxy for the interface the remote binder reports itself. */
    public BinderProxy(IBinder binder) {
        this(binder, readDescriptor(binder), 0);
    }

    private static String readDescriptor(IBinder binder) {
        try {
            return binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new request parcel that starts with the interface token. */
    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(interfaceDescriptor);
        return parcel;
    }

    public Parcel obtainRequest() {
        return obtainParcel();
    }

    /** Sends the request and waits for the reply, which the caller reads and recycles. */
    public Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends the request and waits until the remote side has handled it; no result is read. */
    public void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Sends the request one-way, without waiting for the remote side. */
    public void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
