package app.launcher;

import android.view.View;

/**
 * Click listener of the two buttons a cancelled subscription is offered: option 0 subscribes
 * again to the default plan, option 1 buys the one-time purchase.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final PurchasePlanSheet sheet;
    public final int option;

    public OptionClickListener(PurchasePlanSheet sheet, int option) {
        this.sheet = sheet;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (option == 0) {
            sheet.purchaseModel.purchaseDefaultSku();
        } else {
            sheet.purchaseModel.purchaseInApp();
        }
    }
}
