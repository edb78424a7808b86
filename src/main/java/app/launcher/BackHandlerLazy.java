/*
 * Resolves a BackHandler from Koin each time invoke runs. The constructor keeps only the
 * component; the parameters holder and value provider it receives are not stored.
 */
package app.launcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;

public final class BackHandlerLazy extends FunctionBase implements Function0 {
    public final KoinScoped $this_inject;

    @Override
    public final Object invoke() {
        KoinScoped koinScoped = $this_inject;
        // A component that is a KoinScopeHolder resolves from its own scope. Any other component
        // resolves from the root scope of its Koin registry, with no qualifier and no parameters.
        return (koinScoped instanceof KoinScopeHolder ? ((KoinScopeHolder) koinScoped).getScope()
                : koinScoped.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null);
    }

    public BackHandlerLazy(KoinScoped koinScoped, ParametersHolder parametersHolder, ValueProvider valueProvider) {
        super(0);
        $this_inject = koinScoped;
    }
}
