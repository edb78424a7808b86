/*
 * Click listener that starts a purchase through the owning view's purchase model, choosing which
 * purchase call to make from the action code fixed at construction.
 */
package app.launcher;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    public final int action;
    public final NotificationActionsView owner;

    public ClickHandler2(NotificationActionsView actionsView, int action) {
        this.action = action;
        this.owner = actionsView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 buys the default SKU; every other code, negatives included, falls through to
        // the in-app purchase.
        switch (this.action) {
            case 0:
                this.owner.getPurchaseModel().purchaseDefaultSku();
                return;
            default:
                this.owner.getPurchaseModel().purchaseInApp();
                return;
        }
    }
}
