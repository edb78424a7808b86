package app.launcher;

import android.content.Context;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

/**
 * The Koin definition of the Android context: every lookup gets the one context it was declared
 * with.
 */
public final class AppContextProvider implements Function2<Scope, ParametersHolder, Context> {
    public final Context context;

    public AppContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context invoke(Scope scope, ParametersHolder parameters) {
        return context;
    }
}
