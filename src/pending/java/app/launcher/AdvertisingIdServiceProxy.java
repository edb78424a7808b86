/*
 * Client-side proxy that calls a remote advertising ID service through the held IBinder. Each call
 * obtains a parcel, writes the interface token and any arguments, and passes it to
 * transactAndRead. That method sends the transaction code and rethrows any exception written by
 * the remote side. The caller then reads the reply and recycles it.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy implementation of IAdvertisingIdService.
 */
public final class AdvertisingIdServiceProxy implements AdvertisingIdService, IInterface {
    public final IBinder remote;

    public AdvertisingIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        var data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Transaction code 1 returns the ID as a string; transactAndRead has already recycled
        // data.
        var reply = transactAndRead(1, data);
        final var ADVERTISING_ID = reply.readString();
        reply.recycle();
        return ADVERTISING_ID;
    }

    @Override
    public final boolean isAdTrackingLimited(boolean flag) throws RemoteException {
        var data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int value = ServiceCodes.value;
        // The boolean goes over the wire as 1 or 0, and a nonzero int in the reply means true.
        data.writeInt(flag ? 1 : 0);
        var reply = transactAndRead(2, data);
        boolean limited = reply.readInt() != 0;
        reply.recycle();
        return limited;
    }

    /**
     * Call {@link IBinder#transact(int, Parcel, Parcel, int)}, read exceptions,
     * and return resulting parcel.
     */
    public final Parcel transactAndRead(int method, Parcel data) throws RemoteException {
        var reply = Parcel.obtain();
        try {
            // Flags 0 makes the call synchronous, so the reply is filled before transact returns.
            remote.transact(method, data, reply, 0x0);
            // Rethrows an exception that the remote side wrote into the reply.
            reply.readException();
        } catch (RuntimeException err) {
            // On a runtime failure the reply is recycled before rethrowing. The finally block
            // recycles data in every case, so callers must not reuse it. On success the returned
            // reply is owned by the caller.
            reply.recycle();
            throw err;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
