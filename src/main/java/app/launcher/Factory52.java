package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of Settings: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory52 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory52 INSTANCE = new Factory52();

    public Factory52() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        // The at-a-glance switches as the preferences hold them now.
        return Settings.read((SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
