/*
 * Sends a launch-review call across a Binder connection by packing the arguments into a parcel and
 * sending it as transaction 2 through the inherited transact.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class InAppReviewServiceProxy extends BinderProxy implements InAppReviewService
{
    @Override
    public final void launchReviewFlow(String packageName, Bundle reviewInfo, RemoteSessionCallback callback) throws android.os.RemoteException
    {
        Parcel parcel = this.obtainParcel();
        parcel.writeString(packageName);
        int flags = ParcelFlags.DEFAULT_FLAGS;
        // Marks the bundle as present before writing it
        parcel.writeInt(1);
        // reviewInfo must be non-null, because it is written straight into the parcel.
        reviewInfo.writeToParcel(parcel, 0);
        // callback must also implement IBinder, or this cast throws ClassCastException.
        parcel.writeStrongBinder((IBinder)callback);
        this.transact(2, parcel);
    }

    public InAppReviewServiceProxy(IBinder wrapped)
    {
        super(wrapped, "com.google.android.play.core.inappreview.protocol.IInAppReviewService", 5);
    }
}
