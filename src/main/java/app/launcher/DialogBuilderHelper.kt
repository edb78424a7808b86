/*
 * Ties the launcher's Pro purchase logic to the Play Billing client: it holds the current billing
 * state, builds purchase buttons and home prompts, picks special or welcome offers from remote
 * config, and runs purchase flows and SKU queries. The client is built with this object as its
 * purchases listener, so onPurchasesUpdated feeds the purchaseResults channel that
 * launchBillingFlow waits on after starting a flow. refreshEntitlements rebuilds the state from
 * stored purchases and swaps it into purchaseState, which getState, the buttons and the offers
 * read. SKU strings are read as dot-separated parts: a number that indexes the free trial list, a
 * type (sub or iap), the word pro and a period.
 */
package app.launcher

import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.Channel

import com.android.billingclient.api.SkuDetailsParams

import dralalio.launcher.purchase.BillingPeriod

import com.android.billingclient.api.BillingResult

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import dralalio.launcher.R
import dralalio.launcher.backend.model.common.PurchaseInfoRequest
import dralalio.launcher.purchase.PurchaseInfoResponse
import dralalio.launcher.purchase.PurchaseType
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.util.BRException
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.InvalidServerResponse
import dralalio.launcher.util.PVException
import dralalio.launcher.util.ServerConnectionException
import dralalio.launcher.util.SwitchCaseException

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientInternals as BillingClientImpl
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * Built from an ItemComponent whose context must be non-null; isFresh is read only once, to build
 * the first billing state.
 */
class DialogBuilderHelper(
    val downloadManager: ItemComponent,
    isFresh: ChangeNotifier
) : ConfigListener, AppItemSource, BillingCallback2 {

    /**
     * Set to false once a purchase flow gets response code 0; purchaseResultPending exposes it.
     */
    var purchasePending: Boolean = false

    /**
     * Stored purchases; findActiveSubscription reads them on the IO dispatcher, and billingScope
     * exposes the same object.
     */
    val purchaseRepository: PurchaseRepository = downloadManager.database.slotDao()
    /**
     * Remote config values (SKU ids, offer switches, trial lists); this helper registers itself as
     * their listener in init.
     */
    val preferences: Preferences2 = downloadManager.remoteConfig

    /**
     * Construction fails with IllegalArgumentException when the component has no Context.
     */
    val context: Context = downloadManager.context
        ?: throw IllegalArgumentException("Please provide a valid Context.")

    /**
     * Purchase results reach this object's onPurchasesUpdated; the same client is handed to
     * purchaseManager, skuRepository and, for each flow, BillingClientImpl.
     */
    var billingClient: BillingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    val purchaseManager: PurchaseManager =
        PurchaseManager(downloadManager, this, billingClient)

    // Results delivered by the billing client after a purchase flow
    val purchaseResults: Lazy<Channel<BillingResult>> = lazy { Channel<BillingResult>(Channel.UNLIMITED) }

    var purchaseCallbacks: ArrayList<PurchaseCallback> = ArrayList()
    /**
     * Listeners added through addStateListener.
     */
    val stateListeners: ArrayList<StateListener> = ArrayList()
    /**
     * Declared after purchaseManager because initializers run in order and its first value is
     * purchaseManager.restoreState applied to a state built with the isFresh flag;
     * refreshEntitlements later swaps in rebuilt states atomically.
     */
    val purchaseState: AtomicReference<BillingState> = AtomicReference(
        purchaseManager.restoreState(PurchaseStateFactory.create(this, downloadManager, isFresh.isFresh, true))
    )
    /**
     * getSpecialOffer reads remote config, context and stored preferences through this refresher.
     */
    val stateRefresher: PurchaseStateRefresher = PurchaseStateRefresher(downloadManager, this)

    init {
        // Registers for remote config changes; refreshUpdateState is the callback, and it
        // dispatches the Pro promotion again.
        preferences.listeners.add(this)
    }

    // Runs whenever the billing service is connected
    val skuRepository = BillingConnection(downloadManager, billingClient, downloadManager.analytics) {
        val manager = purchaseManager
        // The initial check is launched only while this stored flag is false; a missing flag
        // counts as false.
        if (!manager.dependencies.preferences.getBoolean("dralalio.launcher.key.BPixDkGG9H", false)) {
            manager.dependencies.launch { manager.runInitialCheck() }
        }
        // Re-evaluates the Pro promotion prompt, whose accepts check requires
        // billingClient.isReady.
        downloadManager.actionDispatcher.dispatch(OnboardingType.PRO_PROMOTION, this)
        // Each connect forces a purchase refresh and rebuilds the billing state before
        // purchaseManager is told about the connection.
        refreshEntitlements(true)
        purchaseManager.onConnected()
    }

    /**
     * Fire-and-forget on the component's scope; callers do not wait for the new state.
     */
    fun refreshAsync(force: Boolean = false) {
        downloadManager.launch { refreshEntitlements(force) }
    }

    /**
     * Same as refreshAsync(true).
     */
    fun checkPurchasesAsync(view: View? = null) {
        downloadManager.launch { refreshEntitlements(true) }
    }

    /**
     * With notifyNow the listener gets the current state once before it is added for later
     * changes.
     */
    fun addStateListener(listener: StateListener, notifyNow: Boolean = false) {
        if (notifyNow) {
            listener.onStateChanged(getState())
        }
        stateListeners.add(listener)
    }

    /**
     * Built again on every read, so remote updates take effect at once; each missing key falls
     * back to its built-in SKU.
     */
    val skuIds: Triple<String, String, String>
        get() {
            val monthly = preferences.getString("sku_sub_monthly") ?: "5.sub.pro.monthly"
            val yearly  = preferences.getString("sku_sub") ?: "7.sub.pro.yearly"
            val iap     = preferences.getString("sku_iap") ?: "6.iap.pro.lifetime"
            return Triple(monthly, yearly, iap)
        }

    /**
     * Exactly 7 or 14 days, 30 to 59, or 60 and more pick a label, the long form when long is
     * true; e.g. 61 with long false gives sub_button_free_two_months, while null, 0, 10 or 20
     * return null without reading resources.
     */
    fun getFreeTrialLabel(days: Int?, long: Boolean): CharSequence? {
        val resId = when {
            days == 7  && long -> R.string.sub_button_free_week_long
            days == 7  && !long -> R.string.sub_button_free_week
            days == 14 && long -> R.string.sub_button_two_free_weeks_long
            days == 14 && !long -> R.string.sub_button_two_free_weeks
            days != null && days in 30..59 && long -> R.string.sub_button_free_month_long
            days != null && days in 30..59 && !long -> R.string.sub_button_free_month
            days != null && days >= 60 && long -> R.string.sub_button_free_two_months_long
            days != null && days >= 60 && !long -> R.string.sub_button_free_two_months
            else -> return null
        }
        return context.getText(resId)
    }

    companion object

    /**
     * The period is the fourth dot part, read only after parseSku accepts the SKU:
     * "7.sub.pro.yearly" gives YEARLY, "6.iap.pro.lifetime" LIFETIME, and any other fourth part
     * null.
     */
    fun toPurchaseType(sku: String): BillingPeriod? {
        parseSku(sku) ?: return null
        return when (sku.split(".")[3]) {
            "monthly"  -> BillingPeriod.MONTHLY
            "yearly"   -> BillingPeriod.YEARLY
            "lifetime" -> BillingPeriod.LIFETIME
            else       -> null
        }
    }

    /**
     * Maps to the Play Billing SKU type strings, inapp for one-time purchases and subs for
     * subscriptions, the same strings querySkuDetails sends.
     */
    fun toBillingType(sku: String): String? {
        // The when has no else branch because PurchaseType only has the two values; a SKU that parseSku
        // rejects returns null first.
        return when (parseSku(sku) ?: return null) {
            PurchaseType.PRO_IAP -> "inapp"
            PurchaseType.PRO_SUB -> "subs"
        }
    }

    // The number before the first dot of a SKU indexes the remote list of free trial days
    fun parseFreeTrialDays(sku: String): Int? {
        // No dot means no numeric prefix, so null.
        val idx = sku.indexOf(".").takeIf { it != -1 } ?: return null

        val skuId = try {
            // A non-numeric prefix such as "x.sub.pro.yearly" is logged and yields null.
            Integer.parseInt(sku.substring(0, idx))
        } catch (e: NumberFormatException) {
            ErrorLogger.logException(e, "invalid value: $sku")
            return null
        }

        // Element n-1 belongs to SKU number n; e.g. with the list 0,7,7,61 the SKU
        // "3.sub.pro.monthly" gives skuId 3 and returns element 2, which is 7.
        val freeTrialDays = preferences.getIntegerList("free_trial_days_per_sku", "0,7,7,61,0,0,7,14,0,61") ?: return null
        // A SKU number past the end of the list gives null; a number equal to the list size still
        // returns the last element.
        if (freeTrialDays.size < skuId) return null

        return freeTrialDays.get(skuId - 1)
    }

    /**
     * purchaseManager refreshes first, so the stored purchases are current before the state is
     * rebuilt from them.
     */
    suspend fun refreshEntitlements(forceRefresh: Boolean) {
        purchaseManager.refresh(forceRefresh)
        // The entitlements are read again from the stored purchases; only verified ones unlock Pro.
        val state = withContext(Dispatchers.IO) { PurchaseStateFactory.create(this@DialogBuilderHelper, downloadManager, false, true) }
        // getAndSet returns the previous state; purchaseManager.updateWarningState runs only when
        // it is not equal to the new one.
        if (purchaseState.getAndSet(state) != state) purchaseManager.updateWarningState()
    }

    fun fetchPurchaseInfo(client: ServerClient, purchase: Purchase): PurchaseInfoResponse {
        try {
            return client.fetch(
                "https://app.example/api/purchase-info",
                PurchaseInfoRequest(purchase.skus.first(), purchase.accountIdentifiers?.obfuscatedAccountId),
                PurchaseInfoRequest.serializer(),
                PurchaseInfoResponse.serializer()
            )
        } catch (e: ServerConnectionException) {
            // A 404 maps to code 1, other HTTP status codes and unreadable replies to 3, and any
            // other connection failure to 0; the purchase and the cause travel with the exception.
            throw when (e) {
                is HttpException -> when (e.responseCode) {
                    404  -> PVException(1, purchase, e)
                    else -> PVException(3, purchase, e)
                }
                is InvalidServerResponse -> PVException(3, purchase, e)
                else -> PVException(0, purchase, e)
            }
        }
    }

    /**
     * Returns null once Pro is unlocked; otherwise a remote special offer is tried, then the
     * welcome offer, and whichever is found must still pass the check against the default SKUs at
     * the end.
     */
    fun getSpecialOffer(): PurchaseButtonInfo? {
        val refresher = stateRefresher
        // This state is captured once and used again in the final check.
        val state = refresher.purchaseHelper.getState()
        if (state.proUnlocked) return null

        val now = System.currentTimeMillis()
        // Missing dates default to 0, so the window runs from 0 to 0 and never contains the
        // current time.
        val startDate = refresher.remoteConfig.getLong("special_offer_start_date") ?: 0L
        val endDate = refresher.remoteConfig.getLong("special_offer_end_date") ?: 0L

        val range = TimeRangeImpl(startDate, endDate)
        var offer: PurchaseButtonInfo? = null
        // Both ends are inclusive: with start 1000 and end 2000, now 2000 is inside and 2001 is
        // not.
        if (now <= range.end && startDate <= now) {
            val monthly = refresher.remoteConfig.getString("special_offer_sku_sub_monthly")
            val yearly = refresher.remoteConfig.getString("special_offer_sku_sub_yearly")
            val iap = refresher.remoteConfig.getString("special_offer_iap_lifetime")
            // At least one offer SKU must be set; the unset ones stay null in the Triple.
            if (monthly != null || yearly != null || iap != null) {
                val offerType = refresher.remoteConfig.getLong("special_offer_type") ?: 0L
                // Only offer type 0, also the default, builds an offer here; any other type leaves
                // offer null and falls through to the welcome offer.
                if (offerType == 0L) {
                    // The longest free trial among the set SKUs is advertised; SKUs whose trial
                    // days cannot be parsed are skipped, and if none parse there is no special
                    // offer.
                    val freeTrialDays = listOfNotNull(monthly, yearly, iap)
                        .mapNotNull { skuString -> refresher.purchaseHelper.parseFreeTrialDays(skuString) }
                        .maxOrNull()
                    if (freeTrialDays != null) {
                        val freeTrialLabel = refresher.purchaseHelper.getFreeTrialLabel(freeTrialDays, true)
                        // Days that getFreeTrialLabel cannot label, such as 0, give the plain
                        // special offer title.
                        val title = if (freeTrialLabel != null) {
                            refresher.context.getStringOrDefault(
                                R.string.concatenation_dot, R.string.purchase_special_offer,
                                val2 = freeTrialLabel
                            )
                        } else {
                            refresher.context.getString(R.string.purchase_special_offer)
                        }

                        offer = PurchaseButtonInfo(
                            refresher.context,
                            range,
                            Triple(monthly, yearly, iap),
                            title = title,
                            enabled = true
                        )
                    }
                }
            }
        }

        // Without a special offer, fall back to the welcome offer that runs for a while after the first start
        if (offer == null) {
            val sharedPreferences = refresher.dependencies.preferences
            // The over flag is sticky: once stored it blocks every later welcome offer without
            // reading remote config; the remote switch must be exactly true, and null counts as
            // off.
            if (!sharedPreferences.getBoolean("dralalio.launcher.key.WELCOME_OFFER_OVER", false)
                && refresher.remoteConfig.getBoolean("welcome_offer_enabled") == true
            ) {
                val firstStart = refresher.dependencies.preferences.getLong("dralalio.launcher.key.FIRST_START_TIME", 0L)
                // The window starts at the stored first start time and lasts
                // welcome_offer_time_span milliseconds, 24 hours by default.
                val timeSpan = refresher.remoteConfig.getLong("welcome_offer_time_span") ?: 86400000L
                val welcomeRange = TimeRangeImpl(firstStart, timeSpan + firstStart)
                // Outside the window, before it as well as after, the over flag is stored and no
                // welcome offer is made on this call.
                if (!(now <= welcomeRange.end && firstStart <= now)) {
                    refresher.dependencies.preferences.edit().putBoolean("dralalio.launcher.key.WELCOME_OFFER_OVER", true).apply()
                } else if (refresher.purchaseHelper.getState().trialAvailable) {
                    // Only the yearly slot is filled; with no remote value the built-in
                    // "8.sub.pro.yearly" differs from the default yearly "7.sub.pro.yearly", so
                    // the final check lets it through.
                    val yearly = refresher.remoteConfig.getString("welcome_offer_sku_sub_yearly") ?: "8.sub.pro.yearly"
                    offer = PurchaseButtonInfo(
                        refresher.context,
                        welcomeRange,
                        Triple(null, yearly, null),
                        messageRes = R.string.purchase_pro_welcome_offer_message,
                        enabled = true
                    )
                }
            }
            // From here on offer is non-null.
            if (offer == null) return null
        }

        // An offer is only shown when one of its SKUs differs from the regular ones
        if (!offer.enabled || state.trialAvailable) {
            // Reached only when the offer is not enabled or a trial is available; slots are
            // compared one by one, so e.g. an offer whose only SKU equals the default monthly one
            // ends in null.
            val defaultSkus = refresher.purchaseHelper.skuIds
            val offerSkus = offer.skuIds
            if (offerSkus.first != null && offerSkus.first != defaultSkus.first) return offer
            if (offerSkus.second != null && offerSkus.second != defaultSkus.second) return offer
            if (offerSkus.third != null && offerSkus.third != defaultSkus.third) return offer
        }
        return null
    }

    override fun accepts(entry: OnboardingType): Boolean {
        // Only ordinals 3, 4 and the Pro promotion's are handled; any other entry throws.
        return when (entry.ordinal) {
            // Ordinal 3 shows while purchaseManager reports a failed purchase; ordinal 4 is never
            // accepted here.
            3 -> purchaseManager.hasFailedPurchase
            4 -> false
            // The promotion needs the remote switch to be exactly true, an offer, bit 4 of the
            // stored onboarding flags clear, a ready client and a state that is not a test token;
            // e.g. flags value 6 contains bit 4 and hides it.
            OnboardingType.PRO_PROMOTION.ordinal -> preferences.getBoolean("show_pro_promotion_in_home") == true &&
                getSpecialOffer() != null &&
                (downloadManager.preferences.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 0L) and 4L) != 4L &&
                billingClient.isReady &&
                !getState().isTestToken
            else -> throw SwitchCaseException(entry)
        }
    }

    /**
     * A Pro user gets the Pro title and no subtitle; others get a title chosen by isUpgrade and a
     * subtitle chosen by the remote button version. Both use the same click handler, which skips
     * quick purchase when isUpgrade is true.
     */
    fun buildPurchaseButton(
        isUpgrade: Boolean,
        quickPurchaseEntryPoint: Int
    ): ButtonParams {
        val state = getState()
        val clickHandler = QuickPurchaseClickHandler(isUpgrade, this, quickPurchaseEntryPoint)

        if (state.proUnlocked) {
            return ButtonParams(context.getText(R.string.purchase_pro_title), null, clickHandler)
        } else {
            // Counted each time the button is built for a user without Pro.
            downloadManager.analytics.trackAction("show_purchase_screen_button")

            // A missing version counts as 2.
            val buttonVersion: Number = preferences.getLong("purchase_screen_button_version") ?: 2
            val title = context.getString(
                if (isUpgrade) R.string.purchase_pro_title else R.string.purchase_pro_unlock_feature
            )
            val specialOffer = getSpecialOffer()
            var subtitle: CharSequence? = null

            // Version 1 shows a generic offer line and version 2 the offer's own subtitle; with no
            // offer, or any other version, a trial label for the yearly SKU is shown when a trial
            // is available, otherwise no subtitle.
            if (specialOffer !== null && buttonVersion.toLong() == 1L) {
                subtitle = context.getStringOrDefault(
                    R.string.concatenation_dot, R.string.purchase_special_offer, R.string.button_tap_to_learn_more
                )
            } else if (specialOffer !== null && buttonVersion.toLong() == 2L) {
                subtitle = specialOffer.subtitle
            } else if (state.trialAvailable) {
                // E.g. the default yearly "7.sub.pro.yearly" reads trial list element 6; 7 days
                // gives sub_button_free_week.
                val trialDays = parseFreeTrialDays(skuIds.second)
                subtitle = getFreeTrialLabel(trialDays, false)
            }

            return ButtonParams(title, subtitle, clickHandler)
        }
    }

    /**
     * Logs the open events, then starts PurchaseProActivity from the view with options made from
     * it, or, with no view, queues the start on the home activity.
     */
    fun openPurchaseScreen(view: View?, entryPoint: Int) {
        val scope = downloadManager.analytics
        if (!getState().proUnlocked) {
            scope.trackAction("pro_activity_open")
            // Entry point 1 (the first place) records no second event; any value outside 1 to 5 throws.
            when (QuickPurchaseClickHandler.fromInt(entryPoint)) {
                0 -> null
                1 -> "pro_activity_open_from_bottom_hsi"
                2 -> "hsi_open_settings"
                3 -> "pro_activity_open_from_feature_preview"
                4 -> "pro_activity_open_from_details"
                else -> throw NoWhenBranchMatchedException()
            }?.let { scope.trackAction(it) }
        } else {
            scope.trackAction("pro_activity_purchased_open")
        }

        if (view != null) {
            val intent = Intent(context, PurchaseProActivity::class.java)
            val ctx = context
            IntentUtils.addLaunchFlags(intent, false)
            // When makeOptions returns null, default options for the context are used.
            val options = ActivityOptionsHelper.makeOptions(view)
                ?: ActivityOptionsHelper.makeDefaultOptions(ctx)
            // A missing activity shows a short error toast; any other failure is reported through
            // ErrorReporter instead of being thrown to the caller.
            try {
                ctx.startActivity(intent, options)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.show(ctx, R.string.error_app_not_available, ctx, 0)
            } catch (e: Exception) {
                ErrorReporter.report(ctx, R.string.error_unknown, ctx, 0, e, null)
            }
        } else {
            // Without a view, wait for the home activity and open the screen from there
            val actionQueue = downloadManager.homeActivityController.referenceCache
            // The pending flag is set before posting; the posted action gets a weak reference and
            // does nothing if the home activity is gone.
            actionQueue.pending.set(true)
            actionQueue.postValue { ref ->
                val activity = ref.get()
                if (activity !== null) {
                    val intent = Intent(context, PurchaseProActivity::class.java)
                    intent.sourceBounds = null
                    activity.startActivity(intent)
                    // Uses a slide-in from the bottom in place of the default window animation.
                    activity.overridePendingTransition(
                        R.anim.slide_in_bottom, R.anim.slide_out_top
                    )
                }
            }
        }
    }

    /**
     * Every prompt's button opens the purchase screen with entry point 1; any type other than
     * ordinals 3, 4 and the Pro promotion throws SwitchCaseException.
     */
    override fun getItemInfo(type: OnboardingType, holder: Prompt.Builder): Prompt {
        return when (type.ordinal) {
            3 -> Prompt(
                holder, R.string.purchase_failed,
                icon = R.drawable.ic_error_outline_24dp,
                buttonAction = { _, view -> openPurchaseScreen(view, 1) }
            )
            4 -> Prompt(
                holder, R.string.purchase_verification_complete,
                icon = R.drawable.ic_niagara_outlined_with_spark,
                buttonAction = { _, view -> openPurchaseScreen(view, 1) }
            )
            OnboardingType.PRO_PROMOTION.ordinal -> Prompt(
                holder,
                textString = getSpecialOffer()?.subtitle ?: context.getText(R.string.purchase_special_offer),
                buttonLabel = R.string.button_more,
                icon = R.drawable.ic_niagara_outlined_with_spark,
                buttonAction = { _, view -> openPurchaseScreen(view, 1) }
            )
            else -> throw SwitchCaseException(type)
        }
    }

    // Type of the single auto-renewing subscription, if there is exactly one
    suspend fun findActiveSubscription(): BillingPeriod? {
        // The database read runs on the IO dispatcher; matching uses each purchase's first SKU, so
        // an auto-renewing monthly plus an auto-renewing yearly give null.
        val purchases = withContext(Dispatchers.IO) { purchaseRepository.getAllPurchases() }
        return purchases
            .singleOrNull { it.isAutoRenewing && parseSku(it.skus.first()) == PurchaseType.PRO_SUB }
            ?.let { toPurchaseType(it.skus.first()) }
    }

    fun getUpgradeLabel(): CharSequence {
        return context.getString(R.string.upgrade_to_pro)
    }

    /**
     * Lock-free read of the latest state set by the constructor or refreshEntitlements.
     */
    fun getState(): BillingState {
        return purchaseState.get()
    }

    /**
     * Accepts only SKUs with at least four dot parts whose third part is pro, and the second part
     * picks the type: "6.iap.pro.lifetime" is PRO_IAP, while "7.sub.basic.yearly" and "7.sub.pro"
     * are null. The number before the first dot is not checked here.
     */
    fun parseSku(sku: String): PurchaseType? {
        val parts = sku.split(".")
        if (parts.size < 4) return null
        if (parts[2] != "pro") return null

        return when (parts[1]) {
            "iap" -> PurchaseType.PRO_IAP
            "sub" -> PurchaseType.PRO_SUB
            else  -> null
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Only the result is forwarded; trySend on the unlimited channel never suspends, and a
        // result sent while no flow is waiting stays queued for the next receive.
        purchaseResults.value.trySend(result)
    }

    override fun onSubscriptionChanged() {
        // Dispatches PRO_PROMOTION again with this helper as source, so the prompt can appear or
        // go away.
        downloadManager.actionDispatcher.dispatch(OnboardingType.PRO_PROMOTION, this)
    }

    /** New remote values can show or hide the Pro promotion, so it is looked at again. */
    override fun refreshUpdateState() {
        onSubscriptionChanged()
    }

    /**
     * Starts a Play purchase flow for one SkuDetails, or for replacing oldPurchase, then suspends
     * until onPurchasesUpdated delivers a result. Code 0 rebuilds the state and returns; every
     * other code ends in BRException.
     */
    @Throws(BRException::class)
    suspend fun launchBillingFlow(activity: Activity, details: SkuDetails, oldPurchase: Purchase?) {
        val skuDetailsList = ArrayList<SkuDetails>()
        skuDetailsList.add(details)
        var oldPurchaseToken: String? = null
        val prorationMode: Int
        // Replacing a purchase sends its token with proration mode 3; a new purchase uses mode 0,
        // which is left out of the extras.
        if (oldPurchase != null) {
            oldPurchaseToken = oldPurchase.purchaseToken
            if (TextUtils.isEmpty(oldPurchaseToken) && TextUtils.isEmpty(null)) {
                throw IllegalArgumentException("Old SKU purchase token/id must be provided.")
            }
            prorationMode = 3
        } else {
            prorationMode = 0
        }
        if (skuDetailsList.isEmpty()) {
            throw IllegalArgumentException("SkuDetails must be provided.")
        }
        for (i in 0 until skuDetailsList.size) {
            if (skuDetailsList[i] == null) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
        }
        // Details of type play_pass_subs are exempt from both checks; all others must share the
        // first detail's type and zzc() value.
        if (skuDetailsList.size > 1) {
            val first = skuDetailsList[0]
            val firstType = first.type
            for (i in 0 until skuDetailsList.size) {
                val other = skuDetailsList[i]
                if (firstType != "play_pass_subs" && other.type != "play_pass_subs" && firstType != other.type) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val packageName = first.zzc()
            for (i in 0 until skuDetailsList.size) {
                val other = skuDetailsList[i]
                if (firstType != "play_pass_subs" && other.type != "play_pass_subs" && packageName != other.zzc()) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }
        // No account id, profile id or VR flow is set; hasSkuPackageName is true when the first
        // detail's zzc() is not empty.
        val flowParams = PurchaseFlowParams()
        flowParams.hasSkuPackageName = !skuDetailsList[0].zzc().isEmpty()
        flowParams.accountId = null
        flowParams.obfuscatedProfileId = null
        flowParams.oldSkuPurchaseToken = oldPurchaseToken
        flowParams.prorationMode = prorationMode
        flowParams.skuDetails = skuDetailsList
        flowParams.vrPurchaseFlow = false

        // Starts the purchase flow; failures are reported to the purchases listener
        val impl = BillingClientImpl(billingClient)
        run launch@{
            // Each failure below hands a BillingResults value to nly3zOXoDiUo0s90briy3YQ and
            // leaves the run block without starting any activity.
            if (!impl.isReady) {
                impl.nly3zOXoDiUo0s90briy3YQ(BillingResults.SERVICE_DISCONNECTED)
                return@launch
            }
            val skuList = ArrayList<SkuDetails>()
            skuList.addAll(flowParams.skuDetails)
            val firstDetails = skuList[0]
            val skuType = firstDetails.type
            // Checks run in order and the first to fail ends the attempt: subscriptions need
            // SUBSCRIPTIONS to answer OK; any extra parameter, such as the nonzero proration mode
            // of a replacement, needs PMUggnjtddy478PFwB1I3v5x9BpIC; several SKUs need
            // e2Hx6xRG8RhR7SzCAd0o7.
            if (skuType == "subs" && impl.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode != BillingClient.BillingResponseCode.OK) {
                Log.isLoggable("BillingClient", 5)
                impl.nly3zOXoDiUo0s90briy3YQ(BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED)
            } else if ((flowParams.vrPurchaseFlow || flowParams.accountId != null
                    || flowParams.obfuscatedProfileId != null || flowParams.prorationMode != 0
                    || flowParams.hasSkuPackageName) && !impl.PMUggnjtddy478PFwB1I3v5x9BpIC) {
                Log.isLoggable("BillingClient", 5)
                impl.nly3zOXoDiUo0s90briy3YQ(BillingResults.EXTRA_PARAMS_NOT_SUPPORTED)
            } else if (skuList.size > 1 && !impl.e2Hx6xRG8RhR7SzCAd0o7) {
                Log.isLoggable("BillingClient", 5)
                impl.nly3zOXoDiUo0s90briy3YQ(BillingResults.MULTI_SKU_NOT_SUPPORTED)
            } else {
                var skuNames = ""
                for (i in 0 until skuList.size) {
                    val prefix = skuNames
                    val item = skuList[i].toString()
                    skuNames = StringBuilder(prefix.length + item.length).append(prefix).append(item).toString()
                    if (i < skuList.size - 1) {
                        skuNames = skuNames + ", "
                    }
                }
                StringBuilder(skuNames.length + 41 + skuType.length)
                Log.isLoggable("BillingClient", 2)
                // With PMUggnjtddy478PFwB1I3v5x9BpIC true the request carries the extras Bundle
                // built below; otherwise the plain BuyIntentTask is used. Both go through
                // eCguTttiYCp3EBGzsx with 5000 ms.
                val future = if (impl.PMUggnjtddy478PFwB1I3v5x9BpIC) {
                    val pendingPurchasesSupported = impl.HqaPx33sDzq
                    val pendingPurchasesEnabled = impl.ajjgboE9G0qNl9VtWSFUqZ6
                    val libraryVersion = impl.ibDhKtncocZDVxPX47eT
                    val extras = Bundle()
                    extras.putString("playBillingLibraryVersion", libraryVersion)
                    val mode = flowParams.prorationMode
                    // Mode 0 is left out, so only a replacement adds prorationMode 3.
                    if (mode != 0) {
                        extras.putInt("prorationMode", mode)
                    }
                    if (!TextUtils.isEmpty(flowParams.accountId)) {
                        extras.putString("accountId", flowParams.accountId)
                    }
                    if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                        extras.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId)
                    }
                    if (flowParams.vrPurchaseFlow) {
                        extras.putBoolean("vr", true)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extras.putStringArrayList("skusToReplace", ArrayList(Arrays.asList<String?>(null)))
                    }
                    if (!TextUtils.isEmpty(flowParams.oldSkuPurchaseToken)) {
                        extras.putString("oldSkuPurchaseToken", flowParams.oldSkuPurchaseToken)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extras.putString("oldSkuPurchaseId", null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extras.putString("paymentsPurchaseParams", null)
                    }
                    // enablePendingPurchases is sent only when both flags are true; the client
                    // itself was built with enablePendingPurchases().
                    if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                        extras.putBoolean("enablePendingPurchases", true)
                    }
                    val detailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val offerIds = ArrayList<String>()
                    val offerTypes = ArrayList<Int>()
                    val serializedDocIds = ArrayList<String>()
                    var hasOfferIdToken = false
                    var hasOfferId = false
                    var hasOfferType = false
                    var hasSerializedDocId = false
                    // Each SKU adds one entry to every offer list, empty or 0 when its JSON lacks
                    // the field, so index i of each list belongs to SKU i; a list is sent only
                    // when at least one entry is set.
                    for (i in 0 until skuList.size) {
                        val skuDetails = skuList[i]
                        if (!JSONObject(skuDetails.originalJson).optString("skuDetailsToken").isEmpty()) {
                            detailsTokens.add(JSONObject(skuDetails.originalJson).optString("skuDetailsToken"))
                        }
                        val originalJson = skuDetails.originalJson
                        var offerIdToken = ""
                        // A JSON parse failure leaves the offer id token empty.
                        try {
                            offerIdToken = JSONObject(originalJson).optString("offer_id_token")
                        } catch (e: JSONException) {
                        }
                        val offerId = JSONObject(skuDetails.originalJson).optString("offer_id")
                        val offerType = JSONObject(skuDetails.originalJson).optInt("offer_type")
                        val serializedDocId = JSONObject(skuDetails.originalJson).optString("serializedDocid")
                        offerIdTokens.add(offerIdToken)
                        hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                        offerIds.add(offerId)
                        hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                        offerTypes.add(offerType)
                        hasOfferType = hasOfferType or (offerType != 0)
                        hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                        serializedDocIds.add(serializedDocId)
                    }
                    if (!detailsTokens.isEmpty()) {
                        extras.putStringArrayList("skuDetailsTokens", detailsTokens)
                    }
                    if (hasOfferIdToken) {
                        // Offer id tokens need f0W0LVPZwXpwMwa; without it the attempt ends with
                        // OFFER_ID_TOKEN_NOT_SUPPORTED before any request is sent.
                        if (!impl.f0W0LVPZwXpwMwa) {
                            impl.nly3zOXoDiUo0s90briy3YQ(BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED)
                            return@launch
                        }
                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    }
                    if (hasOfferId) {
                        extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                    }
                    if (hasOfferType) {
                        extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                    }
                    if (hasSerializedDocId) {
                        extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    val hasPackageName: Boolean
                    // hasPackageName also feeds the API version choice below.
                    if (!TextUtils.isEmpty(firstDetails.zzc())) {
                        extras.putString("skuPackageName", firstDetails.zzc())
                        hasPackageName = true
                    } else {
                        hasPackageName = false
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extras.putString("accountName", null)
                    }
                    // The first SKU travels in the request itself; the rest are listed here by id
                    // and type, so three details give two entries each.
                    if (skuList.size > 1) {
                        val additionalSkus = ArrayList<String>(skuList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skuList.size - 1)
                        for (i in 1 until skuList.size) {
                            additionalSkus.add(skuList[i].sku)
                            additionalSkuTypes.add(skuList[i].type)
                        }
                        extras.putStringArrayList("additionalSkus", additionalSkus)
                        extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                    // The proxy package comes from the launching activity's intent; its version is
                    // looked up, and a package that cannot be found records "package not found".
                    if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
                        val proxyPackage = activity.intent.getStringExtra("PROXY_PACKAGE")
                        extras.putString("proxyPackage", proxyPackage)
                        try {
                            extras.putString(
                                "proxyPackageVersion",
                                impl.eCguTttiYCp3EBGzsx.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                            extras.putString("proxyPackageVersion", "package not found")
                        }
                    }
                    // Version 15 needs uE5aRXUDFpIx7m9YWAYqX and a package name, else 9 with
                    // HqaPx33sDzq, else 7 for a VR flow or 6; with vrPurchaseFlow false here, a
                    // client lacking both flags uses 6.
                    val apiVersion = if (impl.uE5aRXUDFpIx7m9YWAYqX && hasPackageName) {
                        15
                    } else if (impl.HqaPx33sDzq) {
                        9
                    } else {
                        if (flowParams.vrPurchaseFlow) 7 else 6
                    }
                    impl.eCguTttiYCp3EBGzsx(
                        BuyIntentExtraParamsTask(impl, apiVersion, firstDetails, skuType, flowParams, extras),
                        5000L, null, impl.nly3zOXoDiUo0s90briy3YQ
                    )
                } else {
                    impl.eCguTttiYCp3EBGzsx(
                        BuyIntentTask(impl, firstDetails, skuType),
                        5000L, null, impl.nly3zOXoDiUo0s90briy3YQ
                    )
                }
                try {
                    // Waits at most 5000 ms; a timeout or cancellation reports SERVICE_TIMEOUT,
                    // and any other exception SERVICE_DISCONNECTED.
                    val buyIntentBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                    val responseCode = BillingLogger.getResponseCode(buyIntentBundle, "BillingClient")
                    val debugMessage = BillingLogger.getDebugMessage(buyIntentBundle, "BillingClient")
                    // A nonzero code in the reply becomes a BillingResult carrying that code and
                    // the debug message.
                    if (responseCode != 0) {
                        Log.isLoggable("BillingClient", 5)
                        val failure = BillingResult.newBuilder()
                            .setResponseCode(responseCode)
                            .setDebugMessage(debugMessage).build()
                        impl.nly3zOXoDiUo0s90briy3YQ(failure)
                        return@launch
                    }
                    // On success the pending buy intent from the reply is handed to
                    // ProxyBillingActivity, which the given activity starts.
                    val intent = Intent(activity, ProxyBillingActivity::class.java)
                    intent.putExtra("BUY_INTENT", buyIntentBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                    activity.startActivity(intent)
                } catch (e: TimeoutException) {
                    StringBuilder(skuNames.length + 68)
                    Log.isLoggable("BillingClient", 5)
                    impl.nly3zOXoDiUo0s90briy3YQ(BillingResults.SERVICE_TIMEOUT)
                    return@launch
                } catch (e: CancellationException) {
                    StringBuilder(skuNames.length + 68)
                    Log.isLoggable("BillingClient", 5)
                    impl.nly3zOXoDiUo0s90briy3YQ(BillingResults.SERVICE_TIMEOUT)
                    return@launch
                } catch (e: Exception) {
                    StringBuilder(skuNames.length + 69)
                    Log.isLoggable("BillingClient", 5)
                    impl.nly3zOXoDiUo0s90briy3YQ(BillingResults.SERVICE_DISCONNECTED)
                    return@launch
                }
                BillingResults.OK
            }
        }

        // Suspends until onPurchasesUpdated sends a result; because the queue is unlimited, a
        // result sent earlier would be taken first.
        val result = purchaseResults.value.receive()
        val responseCode = result.responseCode
        Logger.log("onPurchasesUpdated; response code: $responseCode")
        // Code -1 (SERVICE_DISCONNECTED) is logged and the billing connection restarted before the
        // throw.
        if (responseCode == -1) {
            ErrorLogger.logException(BRException(result), null)
            skuRepository.connect()
        } else {
            // Code 0 (OK) is the only normal return: the pending flag is cleared and the state
            // rebuilt with a forced refresh.
            if (responseCode == 0) {
                purchasePending = false
                refreshEntitlements(true)
                return
            }
            // Codes 1, 2 and 6 (user canceled, service unavailable, error) throw without logging;
            // 7 (item already owned) rebuilds the state without forcing a refresh and then throws;
            // any other code is logged.
            if (responseCode != 1 && responseCode != 2 && responseCode != 6) {
                if (responseCode != 7) {
                    ErrorLogger.logException(BRException(result), null)
                } else {
                    refreshEntitlements(false)
                }
            }
        }
        // Every path except code 0 ends here, so callers read the response code from the
        // BRException.
        throw BRException(result)
    }

    /**
     * Queries SkuDetails as subs or inapp and suspends on a CompletableDeferred that
     * SkuDetailsCallback completes. An empty list returns at once without calling the client, and
     * an empty SKU string throws IllegalArgumentException.
     */
    suspend fun querySkuDetails(skus: List<String>, subs: Boolean): List<SkuDetails> {
        if (skus.isEmpty()) {
            return emptyList()
        }
        val skuList = ArrayList(skus)
        val skuType = if (subs) "subs" else "inapp"
        val client = billingClient
        val deferred = CompletableDeferred<SkuQueryResult>()
        val callback = SkuDetailsCallback(deferred)
        for (sku in skuList) {
            if (TextUtils.isEmpty(sku)) {
                throw IllegalArgumentException("SKU must be set.")
            }
        }
        // A disconnected client, or no answer within the client's timeout, completes the
        // callback with the matching failure.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build(), callback)
        val queryResult = deferred.await()
        val billingResult = queryResult.billingResult
        val responseCode = billingResult.responseCode
        // Code 0 returns the list, or an empty list when it is null. Code -1 is logged and
        // reconnects; 2 and 6 throw without logging; others are logged; every nonzero code throws
        // BRException.
        if (responseCode != -1) {
            if (responseCode == 0) {
                return queryResult.skuDetailsList ?: emptyList()
            }
            if (responseCode != 2 && responseCode != 6) {
                ErrorLogger.logException(BRException(billingResult), null)
            }
        } else {
            ErrorLogger.logException(BRException(billingResult), null)
            skuRepository.connect()
        }
        throw BRException(billingResult)
    }

    fun interface PurchaseCallback {
        fun invoke()
    }

    /**
     * Receives the billing state; addStateListener can call it at once.
     */
    fun interface StateListener {
        fun onStateChanged(state: BillingState)
    }

    fun interface SubscriptionListener {
        fun onSubscriptionChanged()
    }

    /**
     * Button content from buildPurchaseButton; the subtitle is null when there is none to show.
     */
    class ButtonParams(
        val title: CharSequence?,
        val subtitle: CharSequence?,
        val onClick: (View) -> Unit
    )

    /**
     * Each invoke creates a new channel with capacity Int.MAX_VALUE, the value kotlinx.coroutines
     * uses for Channel.UNLIMITED.
     */
    object MaxIntProvider : Function0<Channel<Any?>> by { Channel(Int.MAX_VALUE) }

    /**
     * Inner class, so it can reach its helper's billingScope, the purchase repository.
     */
    inner class FetchProductsJob {
        suspend fun run() = billingScope.fetchProducts()
    }

    class PromoClickListener(private val promo: Prompt.Promo, private val dialogBuilder: DialogBuilderHelper)
        : Function2<Prompt, View, Unit> {
        /**
         * The event is logged and the shortcut flag set before the purchase screen opens with
         * entry point 1.
         */
        override fun invoke(dialog: Prompt, view: View) {
            AnalyticsManager.logEvent(promo.item.analytics, "open_pro_promotion_in_home")
            promo.item.shortcutId.preferNotTo(4L, true)
            dialogBuilder.openPurchaseScreen(view, 1)
        }
    }

    /**
     * direct true always opens the purchase screen; otherwise the remote enable_quick_purchase
     * flag, false when missing, chooses between a queued QuickPurchaseTask and the screen.
     * pageType travels on as the entry point.
     */
    class QuickPurchaseClickHandler(
        private val direct: Boolean,
        private val dialogBuilder: DialogBuilderHelper,
        private val pageType: Int) : Function1<View, Unit> {
        override fun invoke(view: View) {
            val enableQuickPurchase = if (direct) {
                false
            } else {
                dialogBuilder.preferences.getBoolean("enable_quick_purchase") ?: false
            }

            if (enableQuickPurchase) {
                // Only a weak reference to the view goes into the task, so a queued task does not
                // keep the view reachable.
                val viewRef = WeakReference(view)
                val config = dialogBuilder.params.analytics
                val task = QuickPurchaseTask(dialogBuilder, viewRef, pageType)
                val queue = config.taskQueue
                // mark the queue as pending before handing over the purchase task
                queue.pending.set(true)
                queue.submit(task)
            } else {
                dialogBuilder.openPurchaseScreen(view, pageType)
            }
        }

        companion object {
            /**
             * The place the purchase screen is opened from, as the index of its branch: callers
             * pass the place's ordinal plus one, as R8 passed the enum (1 home and its prompts, 2
             * home's Pro tile, 4 a Pro feature's dialog, 5 the details sheet).
             */
            fun fromInt(entryPoint: Int): Int = entryPoint - 1
        }
    }

    // What the purchase screen reads: the plan SKU ids by name, the pending purchase result, the
    // billing connection and the listeners waiting on a subscription change.
    /** The SKU ids of the monthly and yearly plans and the lifetime purchase. */
    class SkuIdSet<out T : String?>(@JvmField val monthly: T, @JvmField val yearly: T, @JvmField val lifetime: T)

    /**
     * Copies skuIds into named fields, so the remote config is read again on each call.
     */
    @JvmName("getSkuIdSet")
    fun getSkuIds(): SkuIdSet<String> = skuIds.let { SkuIdSet(it.first, it.second, it.third) }

    /** A purchase flow was started and its result is still awaited. */
    val purchaseResultPending: Boolean
        get() = purchasePending

    /** The connection to the billing service. */
    val purchaseFlow: BillingConnection
        get() = skuRepository

    /**
     * Restarts the billing connection, the same call made after a -1 response.
     */
    fun connect() = skuRepository.connect()

    /** Screens waiting for a subscription change while they are shown. */
    val pendingListeners: ArrayList<SubscriptionListener> = ArrayList()

    // Appended (AppSelectionAdapter): the billing state, as the paid features' gate reads it.
    fun status(): BillingState = getState()

    /** The stored purchases (the Purchase table's DAO). */
    val billingScope: PurchaseRepository
        get() = purchaseRepository

    /** The app component this helper was built with (its dialogs, analytics and settings). */
    val params: ItemComponent
        get() = downloadManager

    // Appended (IconPackDialogController): icon packs were uninstalled.
    /**
     * Asks the billing service for the purchases again after the apps in [removedPackages] left the
     * device, so the billing state no longer counts what came with them; [requester] is the icon
     * pack sheet that saw them go.
     */
    suspend fun purchaseFlow(removedPackages: List<String>, requester: IconPackDialogController) {
        if (removedPackages.isNotEmpty()) skuRepository.queryAllPurchases()
    }
}
