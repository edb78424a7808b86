package app.launcher;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class ContextBindingFactory extends AbstractLambda implements BinaryFunction {
    
    public static final ContextBindingFactory INSTANCE = new ContextBindingFactory();

    @Override
    final public Object invoke(Object _this, Object var) {
        // The parameters are unused; both dependencies are looked up from the scope without a
        // qualifier.
        InjectionScope $this$viewModel = (InjectionScope) _this;
        Parameters parameters = (Parameters) var;
        return new CoroutineScope2((Context) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Context.class),null, null), (HomeActivityController) $this$viewModel.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class),null, null));
    }

    public ContextBindingFactory() {
        // Arity 2 matches the scope and parameters arguments.
        super(2);
    }
}
