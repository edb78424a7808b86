/*
 * Supplies the dependency container with a function that builds a DialogManager from the Context
 * and AnalyticsManager that the same scope resolves.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import dralalio.launcher.dialog.DialogManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of DialogManager: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory10 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    /**
     * The function keeps no state, so this one shared instance serves as the definition.
     */
    public static final Factory10 INSTANCE = new Factory10();

    public Factory10() {
        // The 2 is the lambda's arity, matching the scope and parameters that invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // Each lookup goes by class alone, with no qualifier, and the Context is resolved before
        // the AnalyticsManager.
        return new DialogManager((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AnalyticsManager) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null));
    }
}
