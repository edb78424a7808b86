/*
 * Supplies the ShortcutIconProvider for a lazy holder: when invoked, it resolves the instance from
 * Koin through the captured component's own scope if it has one, otherwise through the root scope.
 */
package app.launcher;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;

public final class ShortcutIconProviderHolder extends AbstractLambda implements LazyInitializer {
    public final KoinComponent val$context;

    @Override
    public final Object invoke() {
        KoinComponent component = val$context;
        // No qualifier or parameters are passed, so the unqualified ShortcutIconProvider
        // definition is returned.
        return (component instanceof KoinScopeHolder ? ((KoinScopeHolder) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ShortcutIconProvider.class), null, null);
    }

    public ShortcutIconProviderHolder(KoinComponent component, Qualifier qualifier, LazyInitializer parameters) {
        super(0);
        val$context = component;
    }
}
