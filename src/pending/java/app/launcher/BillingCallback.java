package app.launcher;

/**
 * Receives billing connection, purchase and response events.
 */
public interface BillingCallback {
  void onDisconnected();

  void onPurchaseUpdate(final PurchaseUpdate update);

  void onResult(final BillingResponse result);
}
