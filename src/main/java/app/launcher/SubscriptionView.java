package app.launcher;

import android.view.View;
import android.widget.TextView;

/**
 * Purchase sheet offering the subscription plans. Variant 0 offers the monthly and the yearly
 * subscription side by side; variant 1 offers only the yearly one, priced against the monthly
 * plan so the saving shows. Subscriptions come with the free trial where the store grants one.
 */
public class SubscriptionView extends PurchasePlanSheet {
    public final int variant;

    public SubscriptionView(PurchaseHost host, int variant) {
        super(host);
        this.variant = variant;
    }

    @Override
    public boolean isOfferOnly() {
        return variant == 1;
    }

    @Override
    public boolean isTrialSupported() {
        return true;
    }

    /**
     * text1 is the lifetime price, which this sheet doesn't offer; text2 the monthly and text3 the
     * yearly price.
     */
    @Override
    public void setPriceTexts(CharSequence text1, CharSequence text2, CharSequence text3) {
        TextView primary = getPrimaryButton();
        primary.setVisibility(View.VISIBLE);
        if (variant == 1) {
            primary.setText(text3);
            primary.setOnClickListener(new PriceClickListener(this, 1));
            return;
        }
        TextView secondary = getSecondaryButton();
        secondary.setVisibility(View.VISIBLE);
        primary.setText(text2);
        secondary.setText(text3);
        primary.setOnClickListener(new PriceClickListener(this, 0));
        secondary.setOnClickListener(new PriceClickListener(this, 1));
    }
}
