/*
 * Starts a subscription purchase for one SKU, then opens the purchase screen. A BRException from
 * the billing steps is ignored, so the screen still opens after one.
 */
package app.launcher

import android.view.View
import dralalio.launcher.util.BRException
import java.lang.ref.WeakReference

class PurchaseFlowCoroutine(
    private val purchaseManager: DialogBuilderHelper,
    private val hostActivity: WeakReference<HostActivity>,
    private val source: WeakReference<View?>,
    private val mode: Int,
) {
    suspend fun run() {
        try {
            // Prefers the first SKU of the special offer, falling back to the first default SKU.
            val skuId =
                purchaseManager.getSpecialOffer()?.skuIds?.first ?: purchaseManager.skuIds.first

            val skuDetails =
                purchaseManager.querySkuDetails(listOf(skuId), subs = true)

            // If the activity is gone, this returns early and skips the purchase screen below.
            val host = hostActivity.get() ?: return

            if (skuDetails.isNotEmpty())
                purchaseManager.launchBillingFlow(host, skuDetails.first(), null)
        } catch (ex: BRException) {
            // Billing errors are ignored; execution continues with the call below.
        }

        purchaseManager.openPurchaseScreen(source.get(), mode)
    }
}
