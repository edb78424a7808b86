package app.launcher;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CompletableDeferredKt;

import com.android.billingclient.api.PurchasesResponseListener;

import kotlinx.coroutines.CompletableDeferred;

import com.android.billingclient.api.BillingResult;

import kotlin.coroutines.Continuation;


import androidx.annotation.RecentlyNonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Suspending wrapper that turns the callback-based purchase query into a single awaited result;
 * the listener completes the deferred exactly once.
 */
public final class PurchaseQueryKt {
  @RecentlyNonNull
  public static final Object queryPurchases(
      @RecentlyNonNull final BillingClient billingClient,
      @RecentlyNonNull final String queryProductType,
      @RecentlyNonNull final Continuation<? super PurchasesResult> deferred) {
    final CompletableDeferred completableDeferred = CompletableDeferredKt.CompletableDeferred((Job) null);
    final PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
      @Override
      public final void onQueryPurchasesResponse(final BillingResult billingResult, final List<Purchase> list) {
        final PurchasesResult instance = new PurchasesResult(billingResult, list);
        completableDeferred.complete(instance);
      }
    };
    // The client answers through the listener in every case: a disconnected client with
    // SERVICE_DISCONNECTED, an empty product type with DEVELOPER_ERROR, each with an empty list,
    // and a query that runs past its timeout with the client's current result.
    billingClient.queryPurchasesAsync(queryProductType, purchasesResponseListener);
    // Suspends until the listener completes the deferred.
    return ((CompletableDeferred) completableDeferred).await((Continuation) deferred);
  }
}
