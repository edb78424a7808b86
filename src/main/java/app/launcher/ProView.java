package app.launcher;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.purchase.SkuPurchaseScreen;

/**
 * The sheet that lists every plan at once: monthly, yearly and the one-time purchase. A tap on a
 * plan only starts its purchase flow; the controller decides what the purchase unlocks.
 */
public final class ProView extends PurchasePlanSheet {

    /** Started by a tap (ClickHandler): the monthly plan's button fades in again, to draw the eye. */
    public final ObjectAnimator animator = ObjectAnimator.ofFloat(primaryButton, View.ALPHA, 0f, 1f);

    public ProView(PurchaseHost host) {
        super(host);
    }

    @Override
    public boolean isTrialSupported() {
        return true;
    }

    @Override
    public void setPriceTexts(CharSequence lifetimeText, CharSequence monthlyText, CharSequence yearlyText) {
        SkuPurchaseScreen model = this.purchaseModel;
        TextView monthly = primaryButton;
        monthly.setVisibility(View.VISIBLE);
        monthly.setText(monthlyText);
        // A special offer's monthly SKU replaces the default one, as for the other plans.
        monthly.setOnClickListener(v -> {
            String skuId = model.getSelectedSkuIds() != null && model.getSelectedSkuIds().monthly != null
                    ? model.getSelectedSkuIds().monthly
                    : model.getDefaultSkuIds().monthly;
            if (skuId != null) {
                model.purchaseSku(skuId);
            }
        });
        TextView yearly = secondaryButton;
        yearly.setVisibility(View.VISIBLE);
        yearly.setText(yearlyText);
        yearly.setOnClickListener(v -> model.purchaseDefaultSku());
        TextView lifetime = tertiaryButton;
        lifetime.setVisibility(View.VISIBLE);
        lifetime.setText(lifetimeText);
        lifetime.setOnClickListener(v -> model.purchaseInApp());
    }
}
