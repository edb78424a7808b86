/*
 * Shows the last purchase error from the purchase model as a status header, a message and two
 * buttons, or leaves the sheet untouched when there is no error. A non-retryable error is shown as
 * an incomplete payment, with a refund note. Retry and contact buttons get listeners, and the
 * contact listener is given the error.
 */
package app.launcher;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.util.PVException;

public final class PurchaseStatusSheet extends PurchaseView {
    public PurchaseStatusSheet(PurchaseHost purchase) {
        super(purchase, R.layout.purchase_sheet_status);
    }

    @Override
    public void bindContent() {
        // Without an error, no text, visibility or listener is set, so the views keep their layout
        // defaults.
        PVException exception = this.purchaseModel.getLastError();
        if(exception == null){
            return;
        }
        // The retryable flag decides both the header and whether the refund paragraph is appended.
        boolean incompletePayment = !exception.retryable;
        int statusHeader = incompletePayment
                ? R.string.purchase_not_completed : R.string.purchase_failed;
        StringBuilder eventDescription = new StringBuilder();
        // Error code 2 selects the time-related message; every other code gets the generic one.
        if(exception.errorCode == 2){
            eventDescription.append(context.getString(R.string.purchase_failed_time));
        }else
            eventDescription.append(context.getString(R.string.purchase_failed_unknown));
        eventDescription.append(' ');
        eventDescription.append(context.getString(R.string.purchase_failed_contact_developer));
        eventDescription.append("\n\n");
        // The error's own message follows the localized text, separated by a blank line.
        eventDescription.append(exception.getMessage());
        if(incompletePayment){
            eventDescription.append("\n\n");
            eventDescription.append(
                    context.getString(R.string.purchase_not_completed_refund));
        }
        TextView statusAboutText = statusText();
        statusAboutText.setVisibility(View.VISIBLE);
        statusAboutText.setText(context.getString(statusHeader));
        TextView detailText = detailText();
        detailText.setVisibility(View.VISIBLE);
        detailText.setText(eventDescription);
        TextView retryButton = this.retryButton;
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setText(context.getText(R.string.purchase_failed_button_retry));
        TextView primaryButton = this.primaryButton;
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(context.getText(R.string.purchase_failed_button_contact));
        // Both buttons are made visible before their listeners are attached; the contact listener
        // receives the same exception shown in the text.
        retryButton.setOnClickListener(new ClickHandler(this));
        primaryButton.setOnClickListener(new ClickActionListener(this,exception));
    }
}
