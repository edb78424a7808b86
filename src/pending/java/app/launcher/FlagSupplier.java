/*
 * Supplies the result of get2 on the value held by the shared LazyProvider instance.
 */
package app.launcher;

public final class FlagSupplier implements TimeSupplier {
    public static final TimeSupplier INSTANCE = new FlagSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = FlagDefinitions.longFlag;
        return LazyProvider.instance.getValue().get2();
    }
}
