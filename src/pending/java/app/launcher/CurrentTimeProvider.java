/*
 * Singleton supplier that returns the current time from the Clocks.current clock.
 */
package app.launcher;

public final class CurrentTimeProvider implements TimeSupplier {
    public static final TimeSupplier INSTANCE = new CurrentTimeProvider();

    @Override
    public final Object get() {
        ValueKey<Long> timeKey = ValueKeys.timeKey;
        return Clocks.current.getValue().now();
    }
}
