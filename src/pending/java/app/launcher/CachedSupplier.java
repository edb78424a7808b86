/*
 * Singleton Service supplier whose get forwards to a supplier built once in the constructor by
 * SupplierUtils.memoize around a wrapped ServiceProvider.
 */
package app.launcher;

import androidx.core.util.Supplier;

public final class CachedSupplier implements Supplier<Service> {
    public static final CachedSupplier INSTANCE = new CachedSupplier();
    public final Supplier<Service> supplier;

    public CachedSupplier() {
        this.supplier = SupplierUtils.memoize(new com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH<>(new ServiceProvider()));
    }

    @Override
    public final Service get() {
        return this.supplier.get();
    }
}
