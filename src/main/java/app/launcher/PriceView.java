/*
 * Sets up a purchase plan sheet in one of several layouts, chosen by an integer variant. Variant 1
 * reads a yearly-discount preference and the host's monthly-subscription check in the constructor,
 * and the plan queries then answer from those flags. Variant 0 shows a resubscribe layout with an
 * explanation, a note and two option buttons; every other variant shows two price buttons.
 */
package app.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.purchase.SkuPurchaseScreen;

public class PriceView extends PurchasePlanSheet {
    public final int variant;
    public boolean showDiscount;
    public boolean subscribeShown;

    public PriceView(PurchaseHost host, int variant) {
        super(host);
        this.variant = variant;
        
        // Only variant 1 sets the flags here; for any other variant both keep Java's default of
        // false.
        switch (variant) {
            case 1:
                SkuPurchaseScreen fragment = host.getPurchaseManager();
                
                String key = "show_yearly_sub_discount";
                Boolean flag = fragment.getPreferences().getBoolean(key);
                // A missing preference counts as true, so the discount shows unless it was turned
                // off, provided shouldShowMonthlySub also returns true.
                if (flag == null) {
                    flag = true;
                }

                showDiscount = flag && fragment.shouldShowMonthlySub();
                subscribeShown = true;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isOfferOnly() {
        int variant = this.variant;
        switch (variant) {
            case 1:
                return showDiscount;
            default:
                return false;
        }
    }

    @Override
    public boolean isTrialSupported() {
        boolean result;
        // Variant 0 answers from showDiscount and every other variant from subscribeShown, which
        // the constructor sets to true for variant 1.
        switch (variant) {
            case 0:
                result = showDiscount;
                break;
            default:
                result = subscribeShown;
                break;
        }
        return result;
    }

    @Override
    public boolean isAllPlansEnabled() {
        boolean result;
        // Variant 0 uses subscribeShown; other variants fall back to the inherited allPlansEnabled
        // field.
        switch (variant) {
            case 0:
                result = subscribeShown;
                break;
            default:
                result = allPlansEnabled;
                break;
        }
        return result;
    }

    @Override
    public void setPriceTexts(CharSequence text1, CharSequence text2, CharSequence text3) {
        switch (variant) {
        // This layout shows only text1, on the tertiary button; text2 and text3 appear only in the
        // default layout.
        case 0: {
            View infoText = rootView.findViewById(R.id.info_text_view);
            infoText.setVisibility(View.VISIBLE);

            TextView info = (TextView) infoText;
            info.setText(R.string.purchase_sub_cancelled_explanation);

            TextView note = noteView;
            note.setVisibility(0);
            Activity activity = this.activity;
            String resubscribeMessage = activity.getString(R.string.purchase_sub_resubscribe_explanation);
            // The explanation is passed as the format argument of a second string resource; the
            // button label below is built the same way from a different resource.
            String formatted = activity.getString(R.string.asterisk_at_the_beginning, resubscribeMessage);
            note.setText(formatted);

            TextView endButton = secondaryButton;
            endButton.setVisibility(0);
            activity = this.activity;
            String subscriptionMessage = activity.getString(R.string.sub_button_resubscribe);
            formatted = activity.getString(R.string.asterisk_at_the_end, subscriptionMessage);
            endButton.setText(formatted);
            // Indices 0 and 1 let the shared listener type tell the resubscribe button from the
            // text1 button.
            endButton.setOnClickListener(new OptionClickListener(this, 0));

            TextView thirdButton = tertiaryButton;
            thirdButton.setVisibility(0);
            thirdButton.setText(text1);
            thirdButton.setOnClickListener(new OptionClickListener(this, 1));
            break;
        }
        default: {
            TextView primary = primaryButton;
            primary.setVisibility(0);
            TextView secondary = secondaryButton;
            secondary.setVisibility(0);
            
            primary.setText(text2);
            secondary.setText(text3);
            
            // Indices 0 and 1 tie the primary and secondary price buttons to their own listeners.
            primary.setOnClickListener(new PriceClickListener(this, 0));
            secondary.setOnClickListener(new PriceClickListener(this, 1));
            break;
        }
        }
    }
}
