/*
 * Converts an IBinder to an InAppReviewService. A null binder gives null, a binder whose local
 * interface already implements the service is returned as is, and any other binder is wrapped in
 * an InAppReviewServiceProxy.
 */
package app.launcher;

import android.os.IBinder;
import android.os.IInterface;

public final class InAppReviewServiceConverter implements BinderConverter {
    public static final BinderConverter INSTANCE = new InAppReviewServiceConverter();

    @Override
    public final Object fromBinder(IBinder iBinder) {
        int stubValue = ReviewServiceStub.BASE_VALUE;
        InAppReviewService asInterface;
        if (iBinder == null) {
            asInterface = null;
        } else {
            // This gives the in-process object registered under this descriptor, or null for a
            // remote binder, which then takes the proxy branch.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
            if (queryLocalInterface instanceof InAppReviewService) {
                asInterface = (InAppReviewService) queryLocalInterface;
            } else {
                asInterface = new InAppReviewServiceProxy(iBinder);
            }
        }
        return asInterface;
    }
}
