package app.launcher;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** A definition that yields one already built instance, whatever the scope and parameters. */
public final class ScopeCallback<T> implements Function2<Scope, ParametersHolder, T> {
    public final T instance;

    public ScopeCallback(T instance) {
        this.instance = instance;
    }

    @Override
    public T invoke(Scope scope, ParametersHolder parameters) {
        return instance;
    }
}
