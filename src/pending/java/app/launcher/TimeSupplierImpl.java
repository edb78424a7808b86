package app.launcher;

public final class TimeSupplierImpl implements TimeSupplier {
    public static final TimeSupplier INSTANCE = new TimeSupplierImpl();

    @Override
    public Object get() {
        TypeToken2<Long> longType = TypeIntrinsics.LONG;
        // The long from now() is returned at full width.
        return TimeProvider.provider.get().now();
    }
}
