/*
 * Builds an AnchoredPopupController from a Koin scope. Given the scope and its parameters, it
 * resolves the ActionScope registered in that scope and passes it to the controller. The
 * parameters are never read.
 */
package app.launcher;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Reflection;

public final class ComponentLookupFunction extends FunctionBase implements BinaryFunction {
    public static final ComponentLookupFunction INSTANCE = new ComponentLookupFunction();

    @Override
    public Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder params = (ParametersHolder) o1;
        return new AnchoredPopupController(
                (ActionScope) scope.get(
                        Reflection.getOrCreateKotlinClass(ActionScope.class), null, null));
    }

    public ComponentLookupFunction() {
        // The 2 matches the two arguments that invoke takes.
        super(2);
    }
}
