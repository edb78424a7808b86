/*
 * Adapts a billing library Purchase to the PurchaseData interface, passing purchase time, order
 * id, auto-renew flag and signature straight through to the wrapped purchase.
 */
package app.launcher;

import com.android.billingclient.api.Purchase;

public final class PurchaseWrapper implements PurchaseData {

    public final Purchase purchase;

    public PurchaseWrapper(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public long getPurchaseTime() {
        return this.purchase.getPurchaseTime();
    }

    @Override
    public String getOrderId() {
        return this.purchase.getOrderId();
    }

    @Override
    public boolean isAutoRenewing() {
        return this.purchase.isAutoRenewing();
    }

    @Override
    public String getProductId() {
        // The product id is not read from the purchase here; it comes from the shared default
        // helper, which is given this wrapper.
        return PurchaseData.Defaults.keyOf(this);
    }

    @Override
    public String getSignature() {
        return this.purchase.getSignature();
    }
}
