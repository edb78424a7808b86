package app.launcher;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CompletableDeferredKt;

import com.android.billingclient.api.PurchasesResponseListener;

import kotlinx.coroutines.CompletableDeferred;

import com.android.billingclient.api.BillingResult;

import kotlin.coroutines.Continuation;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Suspending wrapper that turns the callback-based purchase query into a single awaited result;
 * every branch completes the deferred exactly once before awaiting.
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
    // The cast assumes the client is the library's concrete implementation; any other
    // BillingClient throws ClassCastException here.
    final BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
    final boolean ready = billingClientImpl.isReady();
    final String s = "BillingClient";
    // A disconnected client never reaches the service; callers get SERVICE_DISCONNECTED with an
    // empty purchase list instead of a hang.
    if (!ready) {
      final ImmutableListIterator<Object> emptyIterator = ImmutableList.EMPTY_ITERATOR;
      completableDeferred.complete(new PurchasesResult(BillingResults.SERVICE_DISCONNECTED, RegularImmutableList.EMPTY));
    }
    else if (!TextUtils.isEmpty(queryProductType)) {
      // Submits the query with a 30000 ms timeout; the listener wrapped for the timeout path
      // completes the same deferred.
      final Future submit = (Future) billingClientImpl.eCguTttiYCp3EBGzsx(
          new com.android.billingclient.api.oPNozeBR6GLD34nDdpsPabD5du(billingClientImpl, queryProductType, purchasesResponseListener),
          30000L, new TaskWrapper(purchasesResponseListener), billingClientImpl.ibDhKtncocZDVxPX47eT());
      // A null future means the task was not scheduled, so the client's current result is reported
      // with an empty list.
      if (submit == null) {
        final BillingResult billingResult = billingClientImpl.SWgAlAT0QP4UE5G4oKnyqvTth();
        final ImmutableListIterator<Object> emptyIterator = ImmutableList.EMPTY_ITERATOR;
        completableDeferred.complete(new PurchasesResult(billingResult, RegularImmutableList.EMPTY));
      }
    }
    else {
      // An empty product type is rejected as DEVELOPER_ERROR without contacting the service.
      final int logLevel = BillingLogger.logLevel;
      Log.isLoggable(s, 5);
      final ImmutableListIterator<Object> emptyIterator = ImmutableList.EMPTY_ITERATOR;
      completableDeferred.complete(new PurchasesResult(BillingResults.DEVELOPER_ERROR, RegularImmutableList.EMPTY));
    }
    // Suspends until one of the branches or the listener completes the deferred.
    return ((CompletableDeferred) completableDeferred).await((Continuation) deferred);
  }
}
