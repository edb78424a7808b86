package app.launcher

import android.os.Bundle
import com.android.billingclient.api.BillingClientInternals
import com.android.billingclient.api.SkuDetails
import java.util.concurrent.Callable

/**
 * Asks the store for the buy intent of [skuDetails] with the [extras] built from [flowParams], at
 * API [apiVersion].
 */
class BuyIntentExtraParamsTask(
    private val client: BillingClientInternals,
    private val apiVersion: Int,
    private val skuDetails: SkuDetails,
    private val skuType: String,
    private val flowParams: PurchaseFlowParams,
    private val extras: Bundle
) : Callable<Bundle> {
    override fun call(): Bundle = client.getBuyIntentExtraParams(apiVersion, skuDetails, skuType, extras)
}
