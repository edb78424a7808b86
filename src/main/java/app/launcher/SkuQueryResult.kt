package app.launcher

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails

/**
 * What a SKU details query came back with: the billing result and, when it succeeded, the details.
 */
data class SkuQueryResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)
