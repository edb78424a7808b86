/*
 * Supplies the current time as an Object, taken from Clock.Provider.instance's clock via now().
 */
package app.launcher;

public final class ClockTimeSupplier implements TimeSupplier {

    public static final TimeSupplier instance = new ClockTimeSupplier();

    @Override
    public final Object get() {
        Setting<Long> setting = Settings.timestamp;
        return Clock.Provider.instance.getClock().now();
    }
}
