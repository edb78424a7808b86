/*
 * Koin factory of arity 2 that takes a scope and a parameters holder, resolves the ActionScope
 * from the scope with no qualifier and no parameters, and returns a new BackHandler wrapping it.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ProviderFactory2 extends FunctionBase implements SuspendFunction {
    public final static ProviderFactory2 instance = new ProviderFactory2();

    public ProviderFactory2() {
        super(2);
    }

    @Override
    public Object invoke(Object first, Object second) {
        Scope scope = (Scope) first;
        ParametersHolder parameters = (ParametersHolder) second;
        ActionScope component = (ActionScope) scope.get(Reflection.getOrCreateKotlinClass(ActionScope.class), null, null);
        return new BackHandler(component);
    }
}
