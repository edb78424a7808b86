package app.launcher;

import java.util.List;

/**
 * What the app reads of a purchase: when and under which order it was made, whether it renews,
 * the product bought and the store's signature.
 */
public interface PurchaseData {
    long getPurchaseTime();

    String getOrderId();

    boolean isAutoRenewing();

    String getProductId();

    String getSignature();

    final class Defaults {
        private Defaults() {
        }

        /**
         * The product id of a purchase: the first product of a billing purchase, which holds one
         * product per purchase; null for other purchase data.
         */
        public static String keyOf(PurchaseData data) {
            if (data instanceof PurchaseWrapper) {
                List<String> skus = ((PurchaseWrapper) data).purchase.getSkus();
                return skus.isEmpty() ? null : skus.get(0);
            }
            return null;
        }
    }
}
