/*
 * Shared ValueProvider that memoizes a supplier built around a DefaultProvidedValue and forwards
 * get to the memoized provider.
 */
package app.launcher;

public final class LauncherProvider implements ValueProvider<ProvidedValue> {
    public static final LauncherProvider instance = new LauncherProvider();
    public final ValueProvider<ProvidedValue> provider;

    public LauncherProvider() {
        DefaultProvidedValue defaultValue;
        defaultValue = new DefaultProvidedValue();
        com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH instanceSupplier = new com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH<>(defaultValue);

        ValueProvider<ProvidedValue> memoized = Memoizer.memoize(instanceSupplier);
        this.provider = memoized;
    }

    /**
     * Makes the shared instance obtain its value and calls get on that value. It can only return
     * true, so any failure shows up as an exception.
     */
    public static boolean isReady() {
        instance.get().get();
        return true;
    }

    @Override
    public final ProvidedValue get() {
        return provider.get();
    }
}
