package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of the broadcast receiver for locale and profile changes: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory0 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory0 INSTANCE = new Factory0();

    public Factory0() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        return new LocaleAndProfileReceiver((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
