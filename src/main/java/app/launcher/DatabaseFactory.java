/*
 * Supplies the launcher's Database from Koin when invoked, in the same way as the other factories.
 * A receiver that is a KoinScopeHolder supplies its own scope; any other receiver falls back to
 * its Koin root scope.
 */
package app.launcher;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Reflection;

import dralalio.launcher.savesystem.Database;

public final class DatabaseFactory extends FunctionBase implements ValueProvider3 {
    public final KoinComponent $tmp0_rcvr;

    public DatabaseFactory(KoinComponent receiver, Qualifier qualifier, ValueProvider3 parameters) {
        super(0);
        this.$tmp0_rcvr = receiver;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$tmp0_rcvr;
        // The lookup passes a null qualifier and null parameters, so it resolves the unqualified
        // Database binding.
        return (koinComponent instanceof KoinScopeHolder ? ((KoinScopeHolder) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Database.class), null, null);
    }
}
