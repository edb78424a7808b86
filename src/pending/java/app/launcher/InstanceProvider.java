package app.launcher;

/**
 * Shared supplier whose flag set is built by the factory on first use and then reused through the
 * memoized wrapper.
 */
public final class InstanceProvider implements ValueSupplier<FlagSet> {

    public static final InstanceProvider INSTANCE = new InstanceProvider();

    public final ValueSupplier<FlagSet> delegate;

    @Override
    public final FlagSet get() {
        return this.delegate.get();
    }

    public InstanceProvider() {
        FlagSetFactory factory = new FlagSetFactory();
        com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH wrapper = new com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH<>(factory);
        this.delegate = SupplierCache.memoize(wrapper);
    }
}
