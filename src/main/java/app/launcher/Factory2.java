package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of the app's default shared preferences: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory2 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory2 INSTANCE = new Factory2();

    public Factory2() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
