/*
 * Looks up the shared AdaptiveIconSettings instance through Koin each time it is invoked, so a
 * lazy holder can defer the lookup until first use. An owner that implements ScopeProvider is
 * served from its own scope; any other owner falls back to the root scope of its Koin instance.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;

public final class BitmapCacheInitializer extends FunctionBase implements ValueProvider3 {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent owner = this.component;
        if (owner instanceof ScopeProvider) {
            return ((ScopeProvider) owner).getScope().get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null);
        }

        return owner.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null);
    }

    public BitmapCacheInitializer(KoinComponent owner, ParametersHolder parameters, ValueProvider3 provider) {
        super(0);
        this.component = owner;
    }
}
