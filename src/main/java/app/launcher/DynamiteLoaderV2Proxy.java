/*
 * Client-side binder proxy for the remote IDynamiteLoaderV2 interface, which asks a remote loader
 * for a module and gets back an object wrapper. Both methods write the same four arguments in the
 * same order, send them with different transaction codes, and unwrap the returned binder through
 * IObjectWrapper.Stub.asInterface.
 */
package app.launcher;

import android.os.IBinder;
import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderV2Proxy extends BinderProxy implements DynamiteLoader {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    @Override
    public final IObjectWrapper loadModule(IObjectWrapper objectWrapper, String str, int i, IObjectWrapper objectWrapper2) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeStrongInterface(objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        data.writeStrongInterface(objectWrapper2);
        // Transaction code 2 selects loadModule on the remote side, which reads the arguments in
        // the order written above, so that order must not change.
        Parcel reply = transactForReply(2, data);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it, because recycling
        // first would invalidate the parcel.
        reply.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper loadModuleWithVersion(IObjectWrapper objectWrapper, String str, int i, IObjectWrapper objectWrapper2) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeStrongInterface(objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        data.writeStrongInterface(objectWrapper2);
        // Code 3 selects the versioned variant, with the same argument layout as code 2.
        Parcel reply = transactForReply(3, data);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
