package app.launcher;

import dralalio.launcher.ui.GestureExclusionRects;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Reflection;

/**
 * Looks up the gesture exclusion rectangles for a view on first use: from the owner's own scope
 * when it has one, else from the app's root scope. The qualifier and parameters are not used.
 */
public final class ExcludeManagerInit extends FunctionBase implements ValueProvider3 {
    public final KoinScoped owner;

    public ExcludeManagerInit(KoinScoped owner, Qualifier qualifier, ValueProvider3 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        KoinScoped owner = this.owner;
        return (owner instanceof KoinScopeHolder ? ((KoinScopeHolder) owner).getScope() : owner.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(GestureExclusionRects.class), null, null);
    }
}
