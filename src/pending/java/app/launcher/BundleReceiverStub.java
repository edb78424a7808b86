/*
 * Receives a Bundle over Binder IPC under a fixed interface descriptor and hands it to the
 * subclass's onResult callback.
 */
package app.launcher;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BinderBase implements BundleCallback {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int op, Parcel data, Parcel replies, int flags) {
        boolean handled = false;
        // Only transaction code 1 is handled; any other code returns false as unhandled.
        if (op == 1) {
            // The Bundle is null if the sender wrote a null typed object, so onResult must accept
            // null.
            Bundle bundle = data.readTypedObject(Bundle.CREATOR);
            ((BundleCallback) this).onResult(bundle);
            // Marks the reply as successful so the caller's exception check passes.
            replies.writeNoException();
            handled = true;
        }

        return handled;
    }
}
