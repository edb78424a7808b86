/*
 * A zero-argument function supplies AtAGlanceTile's lazy font manager by resolving a FontManager
 * from Koin each time invoke is called.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

public final class TileFontProvider extends FunctionBase
    implements ValueProvider3 {
    public final KoinComponent koinComponent;

    @Override
    public final Object invoke() {
        KoinComponent component = koinComponent;
        // This uses the same scope rule as the tile: the component's own scope if it has one,
        // otherwise the root scope.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(FontManager.class), null, null);
    }

    /**
     * The qualifier and parameters are accepted but ignored; only the component is stored.
     */
    public TileFontProvider(KoinComponent component, Qualifier qualifier,
            ValueProvider parameters) {
        super(0);
        koinComponent = component;
    }
}
