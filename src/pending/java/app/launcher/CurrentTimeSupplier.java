/*
 * A singleton TimeSupplier whose get returns currentValue of the object supplied by
 * FlagProvider.INSTANCE's delegate.
 */
package app.launcher;

public final class CurrentTimeSupplier implements TimeSupplier {
    public static final TimeSupplier INSTANCE = new CurrentTimeSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = FlagDefinitions.longFlag;
        return FlagProvider.INSTANCE.delegate.get().currentValue();
    }
}
