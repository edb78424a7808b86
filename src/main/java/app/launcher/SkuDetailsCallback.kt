package app.launcher

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

/**
 * Hands the billing client's answer to a SKU details query to the coroutine awaiting deferred.
 */
class SkuDetailsCallback(val deferred: CompletableDeferred<SkuQueryResult>) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        deferred.complete(SkuQueryResult(billingResult, skuDetailsList))
    }
}
