/*
 * Client-side binder proxy for the telemetry service interface named in the constructor.
 * logTelemetry writes the interface token, a presence flag and the parcelable data, then sends
 * one-way transaction code 1 and recycles the parcel. Any exception, checked or not, propagates
 * unchecked.
 */
package app.launcher;

import android.os.IBinder;
import android.os.Parcel;

public final class TelemetryServiceProxy extends BinderProxy implements TelemetryService {
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final void logTelemetry(com.google.android.gms.common.internal.OTEKuh9Ql8RPKxdNgKCX0 telemetryData) {
        try {
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(this.interfaceDescriptor);
            int i = TransactionIds.value;
            // A leading int of 0 means null and 1 means present, the usual parcelable convention
            // that tells the receiver whether data follows.
            if (telemetryData == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                telemetryData.writeToParcel(obtain, 0);
            }
            try {
                // With no reply parcel and flag 1 (FLAG_ONEWAY), the call is fire-and-forget.
                binder.transact(1, obtain, null, 1);
            } finally {
                // Recycled in finally so the pooled parcel is returned even if transact throws.
                obtain.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as a RemoteException from transact) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
