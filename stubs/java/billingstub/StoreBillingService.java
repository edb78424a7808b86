/*
 * Stand-in for the device's store billing service (the store app's in-app billing service, which
 * isn't installed here). The served billing library (4.0.0) binds to it and talks to it through its
 * own service interface (com.google.android.gms.internal.play_billing.zzd, the library's name for
 * the service's calls), so the launcher's billing code runs through the real library.
 *
 * The store answers unpaid: it offers only the products a test's own call to offer() puts in it,
 * holds no purchases (queries answer empty lists, acknowledging or consuming answers "item not
 * owned") and takes no payment (a buy request answers "billing unavailable"). Nothing in the
 * program installs it; a test registers it as the store's service on the device.
 */
package billingstub;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzd;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreBillingService extends Binder implements zzd {
    /** The intent action and package the billing library binds to. */
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    /** The offered products' details as the store sends them, by product id. */
    private final Map<String, JSONObject> products = new ConcurrentHashMap<>();

    public StoreBillingService() {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    /**
     * Offers a product of the given type ("subs" or "inapp") at a price; a subscription has a
     * period and, if not null, a free trial period (ISO 8601, such as "P1Y" and "P14D").
     */
    public void offer(String sku, String type, String title, long priceMicros, String currency, String period, String trialPeriod) {
        try {
            JSONObject details = new JSONObject()
                    .put("productId", sku).put("type", type).put("title", title).put("name", title)
                    .put("description", title)
                    .put("price", String.format(java.util.Locale.US, "%s %.2f", currency, priceMicros / 1e6))
                    .put("price_amount_micros", priceMicros).put("price_currency_code", currency)
                    .put("skuDetailsToken", "details-" + sku);
            if (period != null) details.put("subscriptionPeriod", period);
            if (trialPeriod != null) details.put("freeTrialPeriod", trialPeriod);
            products.put(sku, details);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static Bundle answer(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    /** The offered products among the asked ones, of the asked type. */
    private Bundle details(String type, Bundle skus) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> asked = skus.getStringArrayList("ITEM_ID_LIST");
        if (asked != null) {
            for (String sku : asked) {
                JSONObject product = products.get(sku);
                if (product != null && type.equals(product.optString("type"))) list.add(product.toString());
            }
        }
        Bundle bundle = answer(OK, "");
        bundle.putStringArrayList("DETAILS_LIST", list);
        return bundle;
    }

    /** No purchases: the owned items, their data and signatures are empty. */
    private static Bundle noPurchases() {
        Bundle bundle = answer(OK, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return bundle;
    }

    private Bundle buy(String sku) {
        return products.containsKey(sku)
                ? answer(BILLING_UNAVAILABLE, "No payment can be taken on this device.")
                : answer(ITEM_UNAVAILABLE, "Item is unavailable for purchase.");
    }

    /** Consume a purchase. */
    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) {
        return ITEM_NOT_OWNED;
    }

    /** Whether billing of a type is supported. */
    @Override
    public int zzb(int apiVersion, String packageName, String type) {
        return OK;
    }

    /** Whether billing of a type is supported, with extra parameters. */
    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extras) {
        return OK;
    }

    /** Acknowledge a purchase. */
    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        return answer(ITEM_NOT_OWNED, "Item is not owned by the user.");
    }

    /** Consume a purchase, with extra parameters. */
    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        return answer(ITEM_NOT_OWNED, "Item is not owned by the user.");
    }

    /** The buy intent for a product. */
    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return buy(sku);
    }

    /** The buy intent for a product, with extra parameters. */
    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extras) {
        return buy(sku);
    }

    /** The purchase history. */
    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        return noPurchases();
    }

    /** The owned purchases. */
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        return noPurchases();
    }

    /** The owned purchases, with extra parameters. */
    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        return noPurchases();
    }

    /** The details of products. */
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        return details(type, skus);
    }

    /** The details of products, with extra parameters. */
    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extras) {
        return details(type, skus);
    }

    /** A subscription's management or price change intent: there is no subscription. */
    @Override
    public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extras) {
        return answer(ITEM_NOT_OWNED, "Item is not owned by the user.");
    }
}
