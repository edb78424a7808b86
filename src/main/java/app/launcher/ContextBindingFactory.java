/*
 * Two-argument factory lambda that takes a Koin Scope and its ParametersHolder and builds a
 * PermissionChecker from the Context and HomeActivityController that the scope resolves; the
 * parameters are cast but not used.
 */
package app.launcher;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class ContextBindingFactory extends AbstractLambda implements BinaryFunction {
    
    public static final ContextBindingFactory INSTANCE = new ContextBindingFactory();

    @Override
    final public Object invoke(Object _this, Object var) {
        Scope $this$viewModel = (Scope) _this;
        ParametersHolder parameters = (ParametersHolder) var;
        return new PermissionChecker((Context) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Context.class),null, null), (HomeActivityController) $this$viewModel.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class),null, null));
    }

    public ContextBindingFactory() {
        // Arity 2 matches the scope and parameters arguments of invoke.
        super(2);
    }
}
