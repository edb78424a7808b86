/*
 * Koin definition function for HomeScrollPresenter, which gets ItemComponent, BackHandler and
 * PreferenceSet from the scope.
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
 * The module's definition of HomeScrollPresenter: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory45 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    /**
     * Function object with no state, shared by every call.
     */
    public static final Factory45 INSTANCE = new Factory45();

    public Factory45() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // All three lookups are unqualified and take no parameters. They run left to right, so if
        // BackHandler has no definition, ItemComponent has already been resolved but PreferenceSet
        // is never requested.
        return new HomeScrollPresenter((ItemComponent) scope.get(Reflection.getOrCreateKotlinClass(ItemComponent.class), null, null), (BackHandler) scope.get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null), (PreferenceSet) scope.get(Reflection.getOrCreateKotlinClass(PreferenceSet.class), null, null));
    }
}
