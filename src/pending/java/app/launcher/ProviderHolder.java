/*
 * FlagValues supplier. INSTANCE builds a FlagValuesImpl when the class loads and wraps it in two
 * supplier layers, and get hands each call to the wrapped supplier.
 */
package app.launcher;

public final class ProviderHolder implements Supplier2<FlagValues> {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final Supplier2<FlagValues> delegate;

    public ProviderHolder() {
        FlagValuesImpl analyzer = new FlagValuesImpl();
        com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH supplier =
                new com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH<>(analyzer);
        delegate = SupplierUtils.wrap(supplier);
    }

    @Override
    public final FlagValues get() {
        return delegate.get();
    }
}
