/*
 * Builds an AppComponents for Koin: invoke receives the Scope and a ParametersHolder, and resolves
 * the eleven constructor dependencies from the scope, one get call each. Every lookup passes a
 * null qualifier and null parameters, so each resolves the default binding for its type. The
 * holder passed in is cast but never read. The single INSTANCE can be registered as the factory
 * definition.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Extends Lambda with arity 2 so Koin can call it as a Kotlin (Scope, ParametersHolder) function.
 */
public final class CacheComponentFactory extends Lambda implements Function2 {
    public static final CacheComponentFactory INSTANCE = new CacheComponentFactory();

    @Override
    public Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder params = (ParametersHolder) o1;
        // The lookups run in argument order. The order must match the AppComponents constructor,
        // because each cast is tied to its slot. A missing binding fails at the first unresolved
        // get.
        return new AppComponents(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (AppScope) scope.get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null),
                (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                (Preferences2) scope.get(Reflection.getOrCreateKotlinClass(Preferences2.class), null, null),
                (PermissionChecker) scope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null),
                (PurchaseRequest) scope.get(Reflection.getOrCreateKotlinClass(PurchaseRequest.class), null, null),
                (DialogBuilderHelper) scope.get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null),
                (NodeCache) scope.get(Reflection.getOrCreateKotlinClass(NodeCache.class), null, null),
                (ActionDispatcher) scope.get(Reflection.getOrCreateKotlinClass(ActionDispatcher.class), null, null),
                (AnalyticsManager) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null),
                (HomeActivityController) scope.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null));
    }

    /**
     * Arity 2 must agree with the Function2 interface declared above.
     */
    public CacheComponentFactory() {
        super(2);
    }
}
