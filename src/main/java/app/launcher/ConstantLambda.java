/*
 * Function object that returns the value fixed at construction, whatever Scope and
 * ParametersHolder it is called with.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class ConstantLambda extends FunctionBase implements SuspendFunction {
    public final Object value;

    @Override
    public Object invoke(final Object $this$scoped, final Object it) {
        // Arguments of any other type fail here with a ClassCastException.
        Scope $this$unscoped = (Scope) $this$scoped;
        ParametersHolder it$unscoped = (ParametersHolder) it;
        return this.value;
    }

    public ConstantLambda(final Object value) {
        super(2);
        this.value = value;
    }
}
