/*
 * Supplies the Android Context from Koin when invoked, through the receiver's own scope if it is a
 * KoinScopeHolder, otherwise through the root scope. The constructor takes a qualifier and
 * parameters but never stores them.
 */
package app.launcher;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class ContextFactory extends FunctionBase implements ValueProvider3 {
    public final KoinComponent $tmp0_rcvr;

    public ContextFactory(KoinComponent receiver, Qualifier qualifier, ValueProvider3 parameters) {
        super(0);
        this.$tmp0_rcvr = receiver;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$tmp0_rcvr;
        // The lookup passes a null qualifier and null parameters, so only the unqualified Context
        // definition can match.
        return (koinComponent instanceof KoinScopeHolder ? ((KoinScopeHolder) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
