package app.launcher

import android.os.Bundle
import com.android.billingclient.api.BillingClientInternals
import com.android.billingclient.api.SkuDetails
import java.util.concurrent.Callable

/** Asks the store for the plain buy intent of [skuDetails] (clients without extra-params support). */
class BuyIntentTask(
    private val client: BillingClientInternals,
    private val skuDetails: SkuDetails,
    private val skuType: String
) : Callable<Bundle> {
    override fun call(): Bundle = client.getBuyIntent(skuDetails, skuType)
}
