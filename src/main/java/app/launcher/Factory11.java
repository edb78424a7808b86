/*
 * Supplies the container with a builder for RatePromptManager that resolves four dependencies from
 * the scope it runs in.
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
 * The module's definition of RatePromptManager: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory11 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    /**
     * A single stateless instance is enough for every resolution.
     */
    public static final Factory11 INSTANCE = new Factory11();

    public Factory11() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // The four lookups run left to right: HomeActivityController, Context, SharedPreferences,
        // Preferences2. Each is requested by class with no qualifier, so it gets whichever
        // definition the scope binds to that type, and a missing one stops the build before the
        // constructor runs.
        return new RatePromptManager((HomeActivityController) scope.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (Preferences2) scope.get(Reflection.getOrCreateKotlinClass(Preferences2.class), null, null));
    }
}
