package app.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderV2Proxy extends RemoteProxyBase implements DynamiteLoader {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    @Override
    public final RemoteObjectHandle loadModule(RemoteObjectHandle objectWrapper, String str, int i, RemoteObjectHandle objectWrapper2) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeStrongInterface(objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        data.writeStrongInterface(objectWrapper2);
        Parcel reply = transactForReply(2, data);
        RemoteObjectHandle asInterface = RemoteObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final RemoteObjectHandle loadModuleWithVersion(RemoteObjectHandle objectWrapper, String str, int i, RemoteObjectHandle objectWrapper2) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeStrongInterface(objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        data.writeStrongInterface(objectWrapper2);
        Parcel reply = transactForReply(3, data);
        RemoteObjectHandle asInterface = RemoteObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
