/*
 * Supplies the container with the builder for AnalyticsManager, which needs only the Context and
 * SharedPreferences found in the scope.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of AnalyticsManager: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory12 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    /**
     * A single stateless instance is enough for every resolution.
     */
    public static final Factory12 INSTANCE = new Factory12();

    public Factory12() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // Factory10 asks the scope for the result of this when it builds a DialogManager. Both
        // lookups here are by class alone, with the Context resolved first.
        return new AnalyticsManager((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
