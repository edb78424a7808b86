/*
 * Supplies the dialog manager on demand for a lazy holder: each invoke resolves it through Koin,
 * from the owner's scope when the owner holds one, otherwise from the root scope.
 */
package app.launcher;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Reflection;

import dralalio.launcher.dialog.DialogManager;

public final class DialogManagerProvider extends FunctionBase implements ValueProvider3 {
    public final KoinScoped owner;

    public DialogManagerProvider(KoinScoped owner, Qualifier mainKoinScope, ValueProvider3 parameters) {
        // Arity zero, since invoke takes no arguments.
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinScoped owner = this.owner;
        return (owner instanceof KoinScopeHolder ? ((KoinScopeHolder) owner).getScope() : owner.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
    }
}
