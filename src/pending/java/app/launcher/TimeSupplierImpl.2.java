package app.launcher;

public final class TimeSupplierImpl implements TimeSupplier {

    public static final TimeSupplier instance = new TimeSupplierImpl();

    @Override
    public final Object get() {
        Setting<Long> setting = Settings.timestamp;
        // Returns the current time from the shared clock, boxed as an Object.
        return Clock.Provider.instance.getClock().now();
    }
}
