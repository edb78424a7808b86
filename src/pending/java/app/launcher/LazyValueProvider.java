/*
 * Singleton Firebase Provider that returns the FlagValue from a provider built by Providers.lazy
 * around a ClickIdentifierFlag.
 */
package app.launcher;

import com.google.firebase.inject.Provider;

public final class LazyValueProvider implements Provider {
    public static final LazyValueProvider INSTANCE = new LazyValueProvider();

    public final Provider<FlagValue> provider = Providers.lazy(new com.google.android.gms.internal.measurement.NpkvUkCExQNuFFKOzRH<>(new ClickIdentifierFlag()));

    @Override
    public final Object get() {
        return (FlagValue) provider.get();
    }
}
