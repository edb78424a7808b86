package app.launcher;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The definition that hands out the Android context given to Koin; the scope and parameters are
 * not read.
 */
public final class ProviderFactory extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public final Context context;

    public ProviderFactory(Context context) {
        super(2);
        this.context = context;
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        return context;
    }
}
