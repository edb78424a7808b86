package app.launcher

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import dralalio.launcher.util.PVException
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps the stored purchases in step with the store: reads the purchases billing reports, syncs
 * them into the Purchase table, acknowledges bought ones, has the server confirm them and tracks
 * whether that verification is running or failing.
 */
class PurchaseManager(
    val dependencies: ItemComponent,
    val parent: DialogBuilderHelper,
    val billingClient: BillingClient,
) : KoinComponent {

    val repository: PurchaseRepository
        get() = parent.purchaseRepository

    val serverClient: ServerClient by inject()

    /** The last verification failure; cleared when a verification succeeds. */
    @Volatile
    var lastError: Exception? = null

    /** Set while a failed verification waits to be tried again. */
    @Volatile
    var refreshPending: Boolean = false

    /** Whether the purchase state is known, from storage or from the store. */
    @Volatile
    var isInitialized: Boolean = false

    @Volatile
    var isVerificationRunning: Boolean = false

    /** Whether the last purchase attempt failed; the purchase screen offers help then. */
    @Volatile
    var hasFailedPurchase: Boolean = false

    /** The purchase screen warns when verification keeps failing. */
    val showWarning: Boolean
        get() = refreshPending && lastError != null

    /** Starts from the state restored from storage, which counts as known until the store reports. */
    fun restoreState(state: BillingState): BillingState {
        isInitialized = true
        return state
    }

    /** Billing connected: bring the stored purchases up to date. */
    fun onConnected() {
        dependencies.launch { refresh(false) }
    }

    /** The first check after install: a full refresh, remembered so it runs once. */
    suspend fun runInitialCheck() {
        refresh(true)
        dependencies.preferences.edit().putBoolean("dralalio.launcher.key.BPixDkGG9H", true).apply()
    }

    /** Syncs the store's purchases and, when forced or pending, verifies them. */
    suspend fun refresh(force: Boolean) {
        syncPurchases(this, queryAllPurchases())
        if (force || refreshPending) {
            verify()
        }
    }

    /** The subscriptions and one-time purchases the store reports for the user. */
    suspend fun queryAllPurchases(): List<Purchase> =
        queryPurchases(BillingClient.SkuType.SUBS) + queryPurchases(BillingClient.SkuType.INAPP)

    private suspend fun queryPurchases(type: String): List<Purchase> =
        suspendCancellableCoroutine { cont ->
            billingClient.queryPurchasesAsync(type) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    cont.resume(purchases)
                } else {
                    Logger.error("queryPurchases($type) failed: ${result.responseCode}")
                    cont.resume(emptyList())
                }
            }
        }

    private suspend fun verify() {
        if (isVerificationRunning) return
        isVerificationRunning = true
        updateWarningState()
        retryVerification(Ref.IntRef(), Ref.LongRef(), Ref.IntRef())
    }

    fun isSamePurchase(purchase: Purchase, entity: PurchaseEntity): Boolean =
        purchase.purchaseToken == entity.purchaseToken

    /** The flag bits the store decides (see [PurchaseEntity]). */
    fun computeFlags(purchase: Purchase): Int {
        var flags = 0
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) flags = flags or PurchaseEntity.FLAG_VALID
        if (purchase.isAcknowledged) flags = flags or PurchaseEntity.FLAG_ACKNOWLEDGED
        if (purchase.isAutoRenewing) flags = flags or PurchaseEntity.FLAG_AUTO_RENEWING
        return flags
    }

    /**
     * A bought purchase that is not acknowledged yet is acknowledged now; true when that
     * succeeded, so the caller syncs again.
     */
    suspend fun handleActiveEntity(entity: PurchaseEntity): Boolean =
        try {
            acknowledge(entity.purchaseToken)
            true
        } catch (e: PVException) {
            ErrorLogger.logException(e, null)
            false
        }

    /** The stored purchases changed: the entitlements are read again. */
    fun onPurchasesChanged() {
        parent.refreshAsync(false)
    }

    /**
     * Has the server confirm each bought purchase and acknowledges those not acknowledged yet;
     * a failure is thrown as a [PVException].
     */
    suspend fun refreshJwtAndAcknowledgePurchases() {
        for (purchase in queryAllPurchases()) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            parent.fetchPurchaseInfo(serverClient, purchase)
            if (!purchase.isAcknowledged) {
                acknowledge(purchase.purchaseToken)
            }
        }
    }

    private suspend fun acknowledge(purchaseToken: String) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val code = suspendCancellableCoroutine<Int> { cont ->
            billingClient.acknowledgePurchase(params) { result -> cont.resume(result.responseCode) }
        }
        if (code != BillingClient.BillingResponseCode.OK) {
            throw PVException(code, null, null)
        }
    }

    /** Tells the listeners of the purchase state that the verification state changed. */
    fun updateWarningState() {
        val state = parent.getState()
        for (listener in ArrayList(parent.stateListeners)) {
            listener.onStateChanged(state)
        }
    }

    // ---- Members ActiveSubscriptionLauncher calls: the stored purchases and the billing helper's own SKU work ----
    /** Where the stored purchases are read from: this manager. */
    val purchaseSource: PurchaseManager
        get() = this

    /** The purchases the store reports for this account, subscriptions and one-time ones. */
    suspend fun getQueryPurchasesResult(): List<Purchase> = queryAllPurchases()

    /** The product a SKU stands for (pro subscription or pro lifetime), or null for an unknown SKU. */
    fun toPurchaseType(sku: String): dralalio.launcher.purchase.PurchaseType? = parent.parseSku(sku)

    /** The billing period of a SKU (monthly, yearly or lifetime), or null for an unknown SKU. */
    fun toBillingType(sku: String): dralalio.launcher.purchase.BillingPeriod? = parent.toPurchaseType(sku)

    fun getSpecialOffer(): PurchaseButtonInfo? = parent.getSpecialOffer()

    /** The default SKUs of the pro plans: monthly, yearly and lifetime. */
    fun getSkuIds(): SkuInfo<String> = parent.skuIds.let { SkuInfo(it.first, it.second, it.third) }

    suspend fun querySkuDetails(skus: List<String>, subs: Boolean): List<com.android.billingclient.api.SkuDetails> =
        parent.querySkuDetails(skus, subs)

    suspend fun launchBillingFlow(activity: android.app.Activity, details: com.android.billingclient.api.SkuDetails, oldPurchase: Purchase?) =
        parent.launchBillingFlow(activity, details, oldPurchase)

    /** Whether the current purchase state unlocks the premium features. */
    fun isPremium(): Boolean = parent.getState().proUnlocked

    // ---- What the app options sheet reads from the purchases (AppOptionsSheet) ----
    /** The component the purchase dialogs are shown through. */
    @JvmField
    val host: ItemComponent = dependencies

    /** Whether Pro is unlocked, read from the verified purchases now. */
    fun getState(): ProState = parent.getState().proUnlocked.let { ProState(it, it) }

    /** The button that opens the purchase screen, titled for the current purchase state. */
    fun buildPurchaseButton(isUpgrade: Boolean, entryPoint: Int): DialogBuilderHelper.ButtonParams = parent.buildPurchaseButton(isUpgrade, entryPoint)

    /** Opens the purchase screen from [view], counted under [entryPoint]. */
    fun openPurchaseScreen(view: android.view.View?, entryPoint: Int) {
        parent.openPurchaseScreen(view, entryPoint)
    }

    /** Pro unlocked (isPro) and the premium features it opens (isPremium), which go together. */
    class ProState(@JvmField val isPro: Boolean, @JvmField val isPremium: Boolean)

    // ---- Appended (h1): the purchase button as the app options sheet reads it (AppOptionsSheet) ----
    /** A purchase button's [title], [summary] and [clickHandler], read as fields from Java. */
    class PurchaseButton(
        @JvmField val title: CharSequence?,
        @JvmField val summary: CharSequence?,
        @JvmField val clickHandler: android.view.View.OnClickListener,
    )

    /** The purchase button [buildPurchaseButton] builds, in the shape the app options sheet reads. */
    fun purchaseButton(isUpgrade: Boolean, entryPoint: Int): PurchaseButton {
        val params = buildPurchaseButton(isUpgrade, entryPoint)
        return PurchaseButton(params.title, params.subtitle) { view -> params.onClick(view) }
    }

    // Appended for SettingsActivity (Java): refreshing the purchases when settings show.
    companion object {
        /**
         * Starts a refresh of [manager]'s purchases in its component's scope, verifying them when
         * [force] is set; Java passes every argument, so [mask] is not read.
         */
        @JvmStatic
        fun refreshPurchases(manager: PurchaseManager, force: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int) {
            manager.dependencies.launch { manager.refresh(force) }
        }
    }
}
