/*
 * Builds shared BillingResult constants once, when the class loads, for outcomes decided without
 * asking the billing service. Each pairs a BillingClient response code with the debug message that
 * explains it.
 */
package app.launcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * The fixed billing results the client reports without asking the billing service: a response code
 * and the debug message that explains it.
 */
public final class BillingResults {
    public static final BillingResult OK = of(BillingClient.BillingResponseCode.OK, "");
    public static final BillingResult SERVICE_DISCONNECTED =
            of(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT =
            of(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    /**
     * Four constants share FEATURE_NOT_SUPPORTED and differ only in their message. Only the
     * message tells which feature was missing.
     */
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED =
            of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED =
            of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
    public static final BillingResult MULTI_SKU_NOT_SUPPORTED =
            of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_ID_TOKEN_NOT_SUPPORTED =
            of(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support offer id token.");
    /**
     * Shares the DEVELOPER_ERROR code with the next constant. Only the message tells an empty SKU
     * type from an invalid one.
     */
    public static final BillingResult EMPTY_SKU_TYPE =
            of(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty.");
    public static final BillingResult DEVELOPER_ERROR =
            of(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Please provide a valid SKU type.");

    private BillingResults() {
    }

    /**
     * Each call builds a new result. Every field calls it once during class initialization, so
     * each constant is a single shared instance.
     */
    private static BillingResult of(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
