/*
 * Purchase sheet variant that fills the price views and attaches click handlers according to kind.
 * Kind 0 shows one button carrying the duration text; other kinds show two views carrying the
 * duration and the price. The constructor also decides the trial flag that isTrialSupported
 * reports.
 */
package app.launcher;

import android.widget.TextView;

public final class NotificationActionsView extends PurchasePlanSheet {
    // 0 shows the single primary button, any other value the two-button layout
    public final int kind;

    public NotificationActionsView(PurchaseHost sheet, int kind) {
        super(sheet);
        this.kind = kind;
        // Only kind 1 leaves the trial flag false; kinds 0 and 2, for example, set it to true.
        if (kind != 1) {
            this.trialSupported = true;
        }
    }

    @Override
    public void setPriceTexts(CharSequence priceText, CharSequence priceDiscount, CharSequence priceDuration) {
        switch (this.kind) {
            case 0: {
                TextView primaryButton = this.primaryButton;
                // 0 is View.VISIBLE.
                primaryButton.setVisibility(0);
                primaryButton.setText(priceDuration);
                primaryButton.setOnClickListener(new ClickHandler(this));
                return;
            }
            default: {
                // The view named priceText acts as a button here and receives the duration text,
                // not the price.
                TextView dismissBtn = this.priceText;
                dismissBtn.setVisibility(0);
                TextView getBtn = this.tertiaryButton;
                getBtn.setVisibility(0);
                dismissBtn.setText(priceDuration);
                getBtn.setText(priceText);
                // The index tells ClickHandler2 which of the two views was pressed: 0 for this
                // one, 1 for the tertiary button.
                dismissBtn.setOnClickListener(new ClickHandler2(this, 0));
                getBtn.setOnClickListener(new ClickHandler2(this, 1));
                return;
            }
        }
    }

    public boolean trialSupported;

    @Override
    public boolean isTrialSupported() {
        // Both branches return the same field, so the result depends only on what the constructor
        // set.
        switch (this.kind) {
            case 0:
                return this.trialSupported;
            default:
                return this.trialSupported;
        }
    }

    /** The single-button form. */
    public NotificationActionsView(PurchaseHost sheet) {
        // Kind 0, so this form reports trial support as true.
        this(sheet, 0);
    }
}
