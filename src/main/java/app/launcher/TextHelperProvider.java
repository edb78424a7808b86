/*
 * Supplies the LabelFormatter for a lazy holder, resolving it from Koin on invocation through the
 * captured component's own scope when it holds one, or the root scope otherwise.
 */
package app.launcher;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;

public final class TextHelperProvider extends AbstractLambda implements LazyInitializer {
    public final KoinComponent val$context;

    @Override
    public final Object invoke() {
        KoinComponent component = val$context;
        // The scope choice is made at each invocation, not at construction, and no qualifier or
        // parameters are passed.
        return (component instanceof KoinScopeHolder ? ((KoinScopeHolder) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(LabelFormatter.class), null, null);
    }

    public TextHelperProvider(KoinComponent component, Qualifier qualifier, LazyInitializer parameters) {
        super(0);
        val$context = component;
    }
}
