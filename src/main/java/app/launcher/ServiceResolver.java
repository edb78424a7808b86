/*
 * Koin factory function that builds a new PreferenceSet around the SyncService resolved from the
 * given scope on every call.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ServiceResolver extends FunctionBase implements SuspendFunction {
    public static final ServiceResolver INSTANCE = new ServiceResolver();

    @Override
    public final Object invoke(final Object $this$scoped, final Object it) {
        Scope $this$unscoped = (Scope) $this$scoped;
        ParametersHolder it$unscoped = (ParametersHolder) it;
        // A null qualifier and null parameters request the default SyncService definition from the
        // scope.
        return new PreferenceSet((SyncService) $this$unscoped.get(Reflection.getOrCreateKotlinClass(SyncService.class), null, null));
    }

    public ServiceResolver() {
        super(2);
    }
}
