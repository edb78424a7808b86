package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of LaunchTransaction: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory51 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory51 INSTANCE = new Factory51();

    public Factory51() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        return new LaunchTransaction((AppDao) scope.get(Reflection.getOrCreateKotlinClass(AppDao.class), null, null));
    }
}
