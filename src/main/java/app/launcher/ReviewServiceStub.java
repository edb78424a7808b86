package app.launcher;

import android.os.Binder;
import android.os.IBinder;

/**
 * The service side of the in-app review interface: transaction codes start at BASE_VALUE.
 */
public abstract class ReviewServiceStub extends Binder implements InAppReviewService {
    public static final int BASE_VALUE = IBinder.FIRST_CALL_TRANSACTION;

    public ReviewServiceStub() {
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
