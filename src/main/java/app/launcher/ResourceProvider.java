/*
 * Supplies an ActionScope from Koin for the lazy holder in NewYearTipProvider. Each invoke looks
 * in the component's own scope when it has one, otherwise in the root scope of its Koin instance.
 * The qualifier and parameters passed to the constructor are not kept.
 */
package app.launcher;

import org.koin.core.component.KoinScopeComponent;

import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Reflection;

// Resolves the ActionScope from the component's scope.
public final class ResourceProvider extends LambdaBase implements LazyInitializer {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = component;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ActionScope.class), null, null);
    }

    public ResourceProvider(KoinComponent component, Qualifier qualifier, LazyInitializer parameters) {
        super(0);
        this.component = component;
    }
}
