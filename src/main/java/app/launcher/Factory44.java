/*
 * Koin definition function for PreferenceHelper, fed the scope's WidgetUpdater and Context.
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
 * The module's definition of PreferenceHelper: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory44 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory44 INSTANCE = new Factory44();

    public Factory44() {
        // Arity 2 matches Function2: the scope comes first and the parameters second.
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // Resolving WidgetUpdater runs its own definition, which in turn takes AppHost and
        // ShortcutCallback from the same scope, so all three must be registered before this one
        // can be built.
        return new PreferenceHelper((WidgetUpdater) scope.get(Reflection.getOrCreateKotlinClass(WidgetUpdater.class), null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
