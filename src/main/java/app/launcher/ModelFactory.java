/*
 * Two-argument factory function: invoke casts its arguments to a Koin scope and a parameters
 * holder, uses neither, and returns a fresh HomeScreenPaddingManager on each call.
 */
package app.launcher;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;

public final class ModelFactory extends AbstractLambda implements Function2 {
    public static final ModelFactory instance = new ModelFactory();

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope typedScope = (Scope) scope;
        ParametersHolder typedParameters = (ParametersHolder) parameters;

        return new HomeScreenPaddingManager();
    }

    public ModelFactory() {
        // Two-argument function.
        super(2);
    }
}
