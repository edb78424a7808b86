package app.launcher;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Hears the purchases the billing client reports after a purchase flow and the changes of the
 * subscription state.
 */
public interface BillingCallback2 extends PurchasesUpdatedListener {
    void onSubscriptionChanged();
}
