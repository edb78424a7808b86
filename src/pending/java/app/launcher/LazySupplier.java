/*
 * Serves values through a shared instance that forwards each get call to a supplier built by
 * SupplierUtils.memoize from a ScheduledTaskCleanupFlag wrapped in NpkvUkCExQNuFFKOzRH.
 */
package app.launcher;

final public class LazySupplier implements Supplier2 {

    public static final LazySupplier INSTANCE = new LazySupplier();

    final public Supplier2<Settings> supplier;

    /**
     * Each construction builds a separate wrapped supplier, so only calls through INSTANCE share
     * one.
     */
    public LazySupplier() {
        final ScheduledTaskCleanupFlag sf = new ScheduledTaskCleanupFlag();
        final com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH np = new com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH<>(sf);
        final Supplier2 memoized = SupplierUtils.memoize(np);
        supplier = memoized;
    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}
