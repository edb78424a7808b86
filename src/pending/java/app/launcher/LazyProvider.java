/*
 * Singleton Value source; each get forwards to a delegate that Memoizer.wrap builds around a
 * ValueInitializer.
 */
package app.launcher;

public final class LazyProvider implements ValueSource<Value> {
    public static final LazyProvider instance = new LazyProvider();
    public final ValueSource<Value> delegate = Memoizer.wrap(new com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH(new ValueInitializer()));

    @Override
    public final Value get() {
        return this.delegate.get();
    }
}
