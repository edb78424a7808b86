/*
 * Koin factory that builds AdaptiveIconSettings from the scope's Context, SharedPreferences and
 * Dao bindings. Each is fetched with no qualifier or parameters, and the ParametersHolder argument
 * is not read.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import android.content.Context;
import android.content.SharedPreferences;

public final class StorageComponentFactory extends Lambda implements Function2 {
    /**
     * Shared stateless instance to register as the definition.
     */
    public static final StorageComponentFactory INSTANCE = new StorageComponentFactory();

    @Override
    public Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder params = (ParametersHolder) o1;
        return new AdaptiveIconSettings((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (Dao) scope.get(Reflection.getOrCreateKotlinClass(Dao.class), null, null));
    }

    public StorageComponentFactory() {
        super(2);
    }
}
