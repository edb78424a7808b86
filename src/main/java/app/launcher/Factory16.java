package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of ClockPresenter: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory16 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory16 INSTANCE = new Factory16();

    public Factory16() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        return new ClockPresenter((ActionScope) scope.get(Reflection.getOrCreateKotlinClass(ActionScope.class), null, null));
    }
}
