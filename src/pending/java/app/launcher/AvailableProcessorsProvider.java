/*
 * Singleton TimeSupplier whose get returns the current FlagValues supplier value narrowed from
 * long to Integer.
 */
package app.launcher;

public final class AvailableProcessorsProvider implements TimeSupplier {
    public static final TimeSupplier INSTANCE = new AvailableProcessorsProvider();

    @Override // app.launcher.TimeSupplier
    public final Object get() {
        ConfigFlag<Long> flag = ConfigFlags.LIMIT;
        return Integer.valueOf((int) FlagValues.SUPPLIER.get().value());
    }
}
