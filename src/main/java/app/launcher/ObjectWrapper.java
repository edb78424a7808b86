/*
 * Binder interface for a wrapped object, identified by a descriptor string. asInterface returns
 * null for a null binder. It returns the local object when the binder is in-process and already
 * implements ObjectWrapper. Otherwise it returns a Proxy around the remote binder.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

public interface ObjectWrapper extends IInterface {

    public static class Stub extends InterfaceBase implements ObjectWrapper {
        public Stub() {
            // Passes the same descriptor string that asInterface queries, so the two must stay
            // identical for the local lookup to match.
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @RecentlyNonNull
        public static ObjectWrapper asInterface(@RecentlyNonNull IBinder iBinder) {
            IInterface queryLocalInterface;
            if (iBinder == null) {
                return null;
            }
            queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // queryLocalInterface yields an object only for a binder living in this process; a
            // remote binder yields null and falls through to the Proxy.
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static final class Proxy extends BinderProxy implements ObjectWrapper {
            public Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
            }
        }
    }
}
