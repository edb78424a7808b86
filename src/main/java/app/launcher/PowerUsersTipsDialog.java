package app.launcher;

import dralalio.launcher.dialog.DialogManager;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Reflection;

/**
 * The tips for power users, shown from the features screen through the app's dialog manager.
 */
public final class PowerUsersTipsDialog implements KoinComponent {
    public final DialogManager dialogManager;

    public PowerUsersTipsDialog() {
        this.dialogManager = (DialogManager) getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
