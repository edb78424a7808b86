package app.launcher

import dralalio.launcher.purchase.BillingPeriod
import dralalio.launcher.purchase.PurchaseType
import dralalio.launcher.util.BRException
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Upgrades a single active pro subscription to the matching SKU, preferring the special offer's
 * SKU ids over the default ones.
 */
class ActiveSubscriptionLauncher(
    private val billingManager: PurchaseManager,
    private val activity: HostActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * As started from Java with BuildersKt.launch: the billing helper's purchase manager does the
     * work; the completion argument is not used.
     */
    constructor(billing: DialogBuilderHelper, activity: HostActivity, completion: kotlin.coroutines.Continuation<*>?) :
        this(billing.purchaseManager, activity)

    /** Run as a coroutine body: launches the upgrade flow. */
    override suspend fun invoke(scope: CoroutineScope) {
        launchActiveSubscription()
    }

    /**
     * Launches the upgrade flow if the user has exactly one matching pro subscription (else its a no op).
     */
    suspend fun launchActiveSubscription() {
        // query purchases
        val purchases = withContext(Dispatchers.IO) {
            val result = billingManager.purchaseSource.getQueryPurchasesResult()
            result
        }
        // Only purchases for which needsRefresh() is true and that map to PRO_SUB count, so two
        // such subscriptions also make this a no-op.
        val activePurchases = purchases.filter { it.needsRefresh() }
            .filter { billingManager.toPurchaseType(it.jwtString) == PurchaseType.PRO_SUB }
        // none or more than one match: nothing to do
        if (activePurchases.size == 1) {
            // found one - upgrade
            val purchase = activePurchases.first()
            // A purchase whose billing type cannot be read ends the flow quietly.
            val currentBillingType =
                billingManager.toBillingType(purchase.jwtString) ?: return

            // find new SKU to upgrade to
            val specialOffer = billingManager.getSpecialOffer()
            val specialOfferSkuInfo = specialOffer?.billingConfig as SkuInfo<String?>?
            val newSku: String = when (currentBillingType) {
                // Monthly maps to the primary SKU and yearly to the secondary; any other billing
                // type throws.
                BillingPeriod.MONTHLY -> specialOfferSkuInfo?.primarySku
                    ?: billingManager.getSkuIds().primarySku
                BillingPeriod.YEARLY -> specialOfferSkuInfo?.secondarySku
                    ?: billingManager.getSkuIds().secondarySku
                else -> throw SwitchCaseException(currentBillingType)
            } as String

            // get SKU details
            val skuList = listOf(newSku)
            val skusDetails = billingManager.querySkuDetails(skuList, true)
            // No details for the chosen SKU means there is nothing to launch.
            if (skusDetails.isEmpty()) {
                return
            }

            // upgrade
            try {
                // The existing purchase is passed along so the flow replaces it instead of adding
                // a second subscription.
                billingManager.launchBillingFlow(
                    activity, skusDetails[0], purchase
                )
            } catch (e: BRException) {
                // a failed billing flow is ignored
            }
        }
    }
}
