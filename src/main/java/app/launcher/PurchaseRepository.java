package app.launcher;

import androidx.lifecycle.LiveData;


import java.util.List;

/**
 * Access to the Purchase table: the stored purchases, and updates of one row's fields keyed by its
 * purchase token (or by its SKU for the JWT).
 */
public abstract class PurchaseRepository {

    public abstract List<PurchaseEntity> getAllPurchases();

    /** Emits the stored purchases again whenever the Purchase table changes. */
    public abstract LiveData<List<PurchaseEntity>> getAllPurchasesLiveData();

    /** Rows that clash with a stored purchase replace it. */
    public abstract void insertAll(List<PurchaseEntity> purchases);

    public abstract void updateJwt(String purchaseToken, String jwt);

    public abstract void updateJwtAndFlags(String purchaseToken, int flags);

    public abstract void updateJwtBySku(String sku, String jwt);

    public abstract void updateSku(String purchaseToken, String sku);

    public abstract void updateOrderId(String purchaseToken, String orderId);

    public abstract void updatePurchaseTime(String purchaseToken, long purchaseTime);

    public abstract void updateFlags(String purchaseToken, int flags);

    /** The stored purchases, read for the purchase state. */
    public List<PurchaseEntity> fetchProducts() {
        return getAllPurchases();
    }

    // Appended (DebugOrderDialogTask, CacheFlushJob): the stored purchases as their callers read them.
    /** The stored purchases, for the debug order dump. */
    public List<PurchaseEntity> items() {
        return getAllPurchases();
    }

    /** The stored purchases read as tokens, field for field (purchase token, sku, time, order id, jwt, flags). */
    public List<JwtToken> getAll() {
        List<JwtToken> tokens = new java.util.ArrayList<>();
        for (PurchaseEntity p : getAllPurchases()) {
            tokens.add(new JwtToken(p.purchaseToken, p.sku, p.purchaseTime, p.orderId, p.jwt, p.flags));
        }
        return tokens;
    }

    /** Deletes the stored rows of [purchases], matched by purchase token. */
    public void clearPurchases(List<PurchaseEntity> purchases) {
        throw new UnsupportedOperationException("This repository cannot delete purchases");
    }
}
