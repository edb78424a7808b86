/*
 * Holds a billing result and its purchase list, with value equality, hashing and a readable string
 * built from both fields.
 */
package app.launcher;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.RecentlyNonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchasesResult {
    public final BillingResult billingResult;
    public final List<Purchase> purchasesList;

    public PurchasesResult(@RecentlyNonNull BillingResult billingResult, @RecentlyNonNull List<? extends Purchase> purchasesList) {

        this.billingResult = billingResult;
        // The wildcard-typed list is narrowed to List<Purchase> by an unchecked cast, and the same
        // list reference is kept.
        this.purchasesList = (List<Purchase>) purchasesList;
    }

    @Override
    public boolean equals(@RecentlyNonNull Object obj) {
        if (this != obj) {

            if (obj instanceof PurchasesResult) {
                PurchasesResult purchasesResult = (PurchasesResult) obj;
                // Two results are equal when both fields are equal under null-tolerant equality.
                return Intrinsics.areEqual(this.billingResult, purchasesResult.billingResult) && Intrinsics.areEqual(this.purchasesList, purchasesResult.purchasesList);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BillingResult billingResult = this.billingResult;
        int i10 = 0;
        int hashCode = billingResult != null ? billingResult.hashCode() : 0;
        List<Purchase> list = this.purchasesList;
        if (list != null) {
            i10 = list.hashCode();
        }
        // Combines the fields as 31 * hash(billingResult) + hash(list), with 0 for a null field;
        // for example hashes 2 and 5 give 67.
        return ((hashCode * 31) + i10);
    }

    @Override
    public String toString() {
        return TextBuilders.newStringBuilder("PurchasesResult(billingResult=").append(billingResult)
                .append(", purchasesList=").append(purchasesList).append(")").toString();
    }

}
