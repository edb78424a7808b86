/*
 * Callback contract with three hooks: the connection was lost, a purchase was updated, or a
 * billing result arrived.
 */
package app.launcher;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public interface BillingCallback {
  void onDisconnected();

  void onPurchaseUpdate(final Purchase update);

  void onResult(final BillingResult result);
}
