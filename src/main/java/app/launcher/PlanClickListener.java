package app.launcher;

import android.view.View;

import dralalio.launcher.purchase.SkuPurchaseScreen;

/**
 * Click listener of the small links under the plan buttons: slot 0 is the help link, slot 1 switches
 * between the default plans and the list of all plans.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final PurchasePlanSheet sheet;
    public final int slot;

    public PlanClickListener(PurchasePlanSheet sheet, int slot) {
        this.sheet = sheet;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        if (slot == 0) {
            UrlOpener.open(sheet.context, "https://help.app.example/article/40-pro-features");
            return;
        }
        // The controller picks the sheet for the new choice; this link only flips it.
        SkuPurchaseScreen purchaseModel = sheet.purchaseModel;
        purchaseModel.setShowAllPlans(!purchaseModel.getShowAllPlans());
        purchaseModel.updateViewState();
    }
}
