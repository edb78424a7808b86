package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of FileStore: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory6 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory6 INSTANCE = new Factory6();

    public Factory6() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        return new FileStore((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
