package app.launcher;

import android.view.View;
import android.widget.TextView;

/**
 * Purchase sheet offering the yearly subscription. Variant 0 offers it alone, priced against the
 * monthly plan so the saving shows; variant 1 offers the one-time purchase beside it.
 * Subscriptions come with the free trial where the store grants one.
 */
public class SubscriptionView extends PurchasePlanSheet {
    public final int variant;

    public SubscriptionView(PurchaseHost host, int variant) {
        super(host);
        this.variant = variant;
    }

    @Override
    public boolean isOfferOnly() {
        return variant == 0;
    }

    @Override
    public boolean isTrialSupported() {
        return true;
    }

    /**
     * text1 is the lifetime price, text2 the monthly one, which this sheet doesn't offer, and
     * text3 the yearly price.
     */
    @Override
    public void setPriceTexts(CharSequence text1, CharSequence text2, CharSequence text3) {
        TextView primary = getPrimaryButton();
        primary.setVisibility(View.VISIBLE);
        primary.setText(text3);
        primary.setOnClickListener(new PriceClickListener(this, 1));
        if (variant == 1) {
            TextView secondary = getSecondaryButton();
            secondary.setVisibility(View.VISIBLE);
            secondary.setText(text1);
            secondary.setOnClickListener(new OptionClickListener(this, 1));
        }
    }
}
