/*
 * A shared singleton that supplies FlagSet values. The constructor wraps a FlagSetFactory in a
 * ValueSupplier and passes it through SupplierCache.memoize, and get forwards to the source that
 * comes back.
 */
package app.launcher;

public final class InstanceProvider implements ValueSource<FlagSet> {

    public static final InstanceProvider INSTANCE = new InstanceProvider();

    public final ValueSource<FlagSet> delegate;

    @Override
    public final FlagSet get() {
        return this.delegate.get();
    }

    public InstanceProvider() {
        FlagSetFactory factory = new FlagSetFactory();
        ValueSupplier<FlagSet> wrapper = new ValueSupplier<>(factory);
        this.delegate = SupplierCache.memoize(wrapper);
    }
}
