package app.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The local side of a binder interface: the binder is the interface itself, registered under its
 * descriptor so that a caller in the same process gets it back without a proxy.
 */
public class InterfaceBase extends Binder implements IInterface {
    public InterfaceBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
