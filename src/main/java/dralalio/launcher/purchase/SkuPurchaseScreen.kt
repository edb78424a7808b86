/*
 * Runs a subscription purchase screen: it loads SKU details into a shared map, picks a ViewState
 * from billing readiness, verification status, subscription state and remote flags, and starts
 * purchases. purchaseSku records the requested id, checks it with the server, waits until the view
 * shows the plans and then opens the billing flow. On network failures it sets loading, waits for
 * the network and calls purchaseSku again with pendingSkuId. loadSkuDetails resumes that same
 * pending purchase once details arrive. Billing callbacks re-render through updateViewState, which
 * reads the shared flags purchaseInProgress, loading and showAllPlans.
 */
package dralalio.launcher.purchase

import app.launcher.HomeActions

import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.CheckSkuRequest
import dralalio.launcher.util.BRException
import dralalio.launcher.util.PVException
import dralalio.launcher.util.ServerConnectionException
import com.android.billingclient.api.SkuDetails
import app.launcher.ActionScope
import app.launcher.BillingState
import app.launcher.HostActivity
import app.launcher.Logger
import app.launcher.Preferences2
import app.launcher.DialogBuilderHelper
import app.launcher.ServerClient
import app.launcher.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as a state and subscription listener, so billing changes reach onStateChanged and
 * onSubscriptionChanged, which redraw the view.
 */
class SkuPurchaseScreen(val args: ActionScope, val view: PurchaseView,
                        val activity: HostActivity
    ) : DialogBuilderHelper.StateListener, DialogBuilderHelper.SubscriptionListener {

    /**
     * renderState receives every result of updateViewState, and purchaseSku suspends on
     * awaitPlansShown before the billing flow opens.
     */
    interface PurchaseView {
        fun renderState(viewState: ViewState)
        fun onFlowStep(step: Int)
        suspend fun awaitPlansShown()
    }

    val billingRepository: DialogBuilderHelper = args.billingRepository
    val stateFlow: ServerClient = args.stateFlow
    val preferences: Preferences2 = args.remoteConfig
    /**
     * Both id sets are read once, at construction; selectedSkuIds is null without a special offer,
     * so each lookup falls back to defaultSkuIds.
     */
    val defaultSkuIds = billingRepository.getSkuIds()
    val selectedSkuIds = billingRepository.getSpecialOffer()?.skuInfo
    /**
     * Keyed by SkuDetails.sku and filled by loadSkuDetails; purchaseSku can only buy ids present
     * here.
     */
    val skuDetailsById = HashMap<String, SkuDetails>()

    // Purchases are only possible while this is set; it is cleared once the special offer has expired.
    var skuDetailsStale = true
    /**
     * Becomes true only after a load returns at least one detail; from then on loadSkuDetails
     * returns at once.
     */
    var skuDetailsReady = false
    var showAllPlans = false

    /**
     * A new load cancels the previous job first, so only the latest load writes results.
     */
    var skuLoadJob: Job? = null
    var pendingSkuId: String? = null
    var purchaseInProgress = false
    /**
     * While true, updateViewState renders WAITING_FOR_CONNECTION instead of any plan state.
     */
    var loading = false

    /**
     * Sleeps in the activity's scope until the offer ends; an offer ending 5000 ms from now is
     * delayed by 5000 ms, and one already past flips the flag at once.
     */
    init {
        billingRepository.getSpecialOffer()?.let { offer ->
            activity.launch {
                val remainingTime = offer.timeRange.endMillis - System.currentTimeMillis()
                if (remainingTime > 0) delay(remainingTime)
                skuDetailsStale = false
            }
        }
    }

    fun getBillingStatus(): BillingState {
        return billingRepository.getState()
    }

    /**
     * If the client is not ready, this starts a connection and renders BILLING_CLIENT_NOT_READY; a
     * later billing callback redraws once it connects.
     */
    fun updateViewState() {
        val billingReady = if (billingRepository.billingClient.isReady()) {
            true
        } else {
            billingRepository.purchaseFlow.connect()
            false
        }

        val viewState = if (!billingReady) {
            ViewState.BILLING_CLIENT_NOT_READY
        } else {
            val skuRepository = billingRepository.skuRepository
            when {
                // Plan states are chosen only while skuRepository.isInitialized is false and no
                // wait is running; every other case renders WAITING_FOR_CONNECTION.
                !skuRepository.isInitialized && !loading -> {
                    // Branch order sets priority: a verification warning wins over a running
                    // verification, which wins over showAllPlans.
                    when {
                        skuRepository.showWarning -> ViewState.VERIFICATION_FAILED

                        skuRepository.isVerificationRunning -> ViewState.VERIFICATION_RUNNING

                        showAllPlans -> ViewState.VIEW_ALL_PLANS

                        else -> {
                            val billingState = getBillingStatus()
                            when {
                                // Checked before proUnlocked, so wasSubscribed=true,
                                // subscribed=false and trialUsed=false shows SHOW_RESUBSCRIBE even
                                // for an unlocked user.
                                billingState.wasSubscribed && !billingState.subscribed && !billingState.trialUsed -> {
                                    ViewState.SHOW_RESUBSCRIBE
                                }

                                // The unlocked state is held back while a purchase result is still
                                // pending.
                                billingState.proUnlocked && !billingRepository.purchaseResultPending -> ViewState.SHOW_PRO_UNLOCKED

                                purchaseInProgress -> ViewState.BUYING

                                // The yearly-only flag is tested first, so when both flags are
                                // true the screen shows VIEW_SUB_ONLY_YEARLY; a missing flag
                                // counts as false.
                                shouldShowYearlyOnly() -> ViewState.VIEW_SUB_ONLY_YEARLY

                                shouldShowMonthlySub() -> ViewState.VIEW_SUB_MONTHLY_OR_YEARLY

                                else -> ViewState.VIEW_BUY_SUB_AND_IAP
                            }
                        }
                    }
                }

                else -> ViewState.WAITING_FOR_CONNECTION
            }
        }
        view.renderState(viewState)
    }

    fun shouldShowYearlyOnly(): Boolean {
        return preferences.getBoolean("only_show_sub_plan") ?: false
    }

    fun shouldShowMonthlySub(): Boolean {
        return preferences.getBoolean("show_monthly_sub") ?: false
    }

    /** A yearly plan besides the default one: the special offer brings its own. */
    fun hasYearlyPlan(): Boolean = selectedSkuIds?.yearly != null

    /** The plan a SKU id is sold as, among the default and the special offer's ids; null for any other id. */
    fun periodForSku(skuId: String): BillingPeriod? = when (skuId) {
        defaultSkuIds.monthly, selectedSkuIds?.monthly -> BillingPeriod.MONTHLY
        defaultSkuIds.yearly, selectedSkuIds?.yearly -> BillingPeriod.YEARLY
        defaultSkuIds.lifetime, selectedSkuIds?.lifetime -> BillingPeriod.LIFETIME
        else -> null
    }

    fun purchaseDefaultSku() {
        // Uses the special offer's yearly id when the offer has one, and otherwise the default
        // yearly id.
        val skuId = selectedSkuIds?.let { it.yearly } ?: defaultSkuIds.yearly
        purchaseSku(skuId)
    }

    fun purchaseInApp() = purchaseSku(selectedSkuIds?.let { it.lifetime } ?: defaultSkuIds.lifetime)

    fun loadSkuDetails() {
        if (skuDetailsReady) return

        // listOfNotNull drops the offer ids when there is no offer. Subscriptions are queried with
        // true and in-app items with false.
        val subIds = listOfNotNull(defaultSkuIds.monthly, defaultSkuIds.yearly,
            selectedSkuIds?.monthly, selectedSkuIds?.yearly)
        val inAppIds = listOfNotNull(defaultSkuIds.lifetime, selectedSkuIds?.lifetime)

        skuLoadJob?.cancel()
        skuLoadJob = activity.launch {
            // A BRException is rethrown in both cases so retryOnError sees the failure; a
            // retryable one first waits for the network.
            HomeActions.retryOnError { _ ->
                Logger.log("trying to load sku details")
                try {
                    val details = billingRepository.querySkuDetails(subIds, true) +
                        billingRepository.querySkuDetails(inAppIds, false)
                    details.forEach { skuDetailsById[it.sku] = it }

                    Logger.log("sku details loaded")
                } catch (e: BRException) {
                    if (e.shouldRetry()) {
                        stateFlow.awaitNetwork()
                    }
                    throw e
                }
            }

            // An empty result leaves skuDetailsReady false, so the next purchaseSku takes its
            // reload branch again.
            if (skuDetailsById.isNotEmpty()) {
                skuDetailsReady = true
            }

            loading = false
            updateViewState()

            // A purchase requested before the details existed resumes here, but only if the load
            // succeeded.
            pendingSkuId?.takeIf { skuDetailsReady }?.let { purchaseSku(it) }
        }
    }

    fun purchaseSku(skuId: String) {
        if (!skuDetailsStale) {
            val context = args.context
            ToastHelper.show(context, R.string.error_unknown, context, 0)
            return
        }
        // Stored before any check, so network waits and loadSkuDetails can repeat this exact
        // purchase.
        pendingSkuId = skuId

        HomeActions.vibrateIfEnabled(activity)

        val skuDetails = skuDetailsById[skuId]
        if (skuDetailsReady && skuDetails != null) {
            // A blocked guard returns without feedback, after the vibration and the pendingSkuId
            // update have already happened.
            if (args.purchaseGuard.isBlocked()) return

            purchaseInProgress = true
            updateViewState()
            activity.launch {
                try {
                    // The server check runs on the IO dispatcher and must finish before the
                    // billing flow opens; only ServerConnectionException is handled here.
                    withContext(Dispatchers.IO) {
                        stateFlow.requireSuccess(
                            stateFlow.postJson(
                                "https://launcher.example/api/check-sku",
                                CheckSkuRequest(skuId, "497"),
                                CheckSkuRequest.serializer(),
                                false
                            )
                        )
                    }
                } catch (e: ServerConnectionException) {
                    // A recoverable failure shows a dialog, unless the activity is destroyed, and
                    // ends the attempt. Otherwise the screen waits for the network and retries the
                    // pending id.
                    if (stateFlow.isRecoverable()) {
                        if (!activity.isDestroyed) {
                            args.dialogManager.enqueueNewDialog {
                                setTitle(R.string.purchase_not_completed)
                                setMessageChecked(R.string.error_no_server_connection)
                                setMessageAndButtons(R.string.button_okay)
                            }
                        }
                        purchaseInProgress = false
                        updateViewState()
                        return@launch
                    }

                    purchaseInProgress = false
                    loading = true
                    updateViewState()
                    stateFlow.awaitNetwork()

                    loading = false
                    pendingSkuId?.let { purchaseSku(it) }
                    updateViewState()
                    return@launch
                }

                // The billing flow opens only after the view reports the plans are shown.
                view.awaitPlansShown()

                args.analytics.trackAction("pro_purchase_flow_open")
                try {
                    billingRepository.launchBillingFlow(activity, skuDetails, null)
                } catch (e: BRException) {
                    // A retryable error, or any error while the connection is not recoverable,
                    // waits for the network and retries. Other errors simply end the BUYING state.
                    if (e.shouldRetry() || !stateFlow.isRecoverable()) {
                        purchaseInProgress = false
                        loading = true
                        updateViewState()
                        stateFlow.awaitNetwork()

                        loading = false
                        pendingSkuId?.let { purchaseSku(it) }
                        updateViewState()
                    } else {
                        purchaseInProgress = false
                        updateViewState()
                    }
                }
            }
        } else {
            if (stateFlow.isRecoverable()) {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
                loadSkuDetails()
            } else {
                activity.launch {
                    loading = true
                    updateViewState()
                    stateFlow.awaitNetwork()
                }
            }
        }
    }

    override fun onStateChanged(state: BillingState) {
        // Clearing the flag ends the BUYING state on the redraw that follows.
        if (state.purchaseCompleted) purchaseInProgress = false

        updateViewState()
    }

    override fun onSubscriptionChanged() {
        updateViewState()
    }

    /**
     * updateViewState never produces NONE; every other value comes from one of its branches.
     */
    enum class ViewState {
        NONE, BUYING, SHOW_RESUBSCRIBE, VIEW_SUB_MONTHLY_OR_YEARLY, VIEW_SUB_ONLY_YEARLY,
        VIEW_BUY_SUB_AND_IAP, VIEW_ALL_PLANS, SHOW_PRO_UNLOCKED,
        WAITING_FOR_CONNECTION, VERIFICATION_RUNNING, VERIFICATION_FAILED,
        BILLING_CLIENT_NOT_READY
    }

    /** The last failed verification of the purchases, which the status sheet reports; null when none failed. */
    val lastError: PVException?
        get() = billingRepository.purchaseManager.lastError as? PVException

    companion object
}
