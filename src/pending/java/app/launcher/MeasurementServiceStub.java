package app.launcher;

import android.os.Binder;
import android.os.IInterface;

public abstract class MeasurementServiceStub extends Binder implements AdvertisingIdService, IInterface {
    /**
     * Always 0, assigned once in the static initializer.
     */
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public MeasurementServiceStub() {
        super();
    }
}
