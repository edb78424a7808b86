/*
 * Returns the same captured object on every invoke, ignoring the Koin scope and parameters it
 * receives.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class ConstantFunction extends FunctionBase implements SuspendFunction {
    public final Object value;

    public ConstantFunction(Object obj) {
        // Arity 2 matches the two arguments that invoke takes.
        super(2);
        this.value = obj;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        return this.value;
    }
}
