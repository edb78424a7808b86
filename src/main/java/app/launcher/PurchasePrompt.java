package app.launcher;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Asks for a purchase before a paid feature is used: opens the purchase screen.
 */
public final class PurchasePrompt implements KoinComponent {
    public final DialogBuilderHelper purchases;

    public PurchasePrompt() {
        this.purchases = (DialogBuilderHelper) getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
    }

    /** Opens the purchase screen, entered from a feature rather than from a view. */
    public void show() {
        this.purchases.openPurchaseScreen(null, 1);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
