package app.launcher

import com.android.billingclient.api.SkuDetails

/**
 * What one billing flow is launched with: the SKUs to buy, the purchase being replaced and its
 * proration mode (0 when none), and the optional account and profile ids passed on as extras.
 */
class PurchaseFlowParams {
    var skuDetails: ArrayList<SkuDetails> = ArrayList()
    var oldSkuPurchaseToken: String? = null
    var prorationMode: Int = 0
    var accountId: String? = null
    var obfuscatedProfileId: String? = null
    var hasSkuPackageName: Boolean = false
    var vrPurchaseFlow: Boolean = false
}
