/*
 * Resolves the BackHandler for a Koin component when invoked. It uses the component's own scope if
 * it is a ScopeProvider and the root scope otherwise.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class RepositoryProvider extends Lambda implements Function0 {
    public final KoinComponent $host;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

    /**
     * Unlike most sibling providers, the qualifier and parameters are stored rather than
     * discarded.
     */
    public RepositoryProvider(KoinComponent $host, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$host = $host;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        Scope component;
        KoinComponent koinComponent = this.$host;
        if (koinComponent instanceof ScopeProvider) {
            component = ((ScopeProvider) koinComponent).getScope();
        } else {
            component = this.$host.getKoin().getScopeRegistry().getRootScope();
        }
        // The stored qualifier and parameters go to Koin with the lookup. When both are null, as
        // in BaseHomeItem's construction, the unnamed BackHandler definition is returned.
        return component.get(Reflection.getOrCreateKotlinClass(BackHandler.class), this.$qualifier, this.$parameters);
    }
}
