/*
 * Keeps a Play Billing client connected and reads the user's purchases from it. Construction
 * starts an attempt that runs in the given scope through HomeActions.retryOnError and calls
 * connectBlock once the client is ready. The class is its own state listener, so setup results go
 * from onBillingSetupFinished into a channel that the attempt reads one at a time. An atomic flag
 * limits the class to one attempt at a time and is cleared after analytics records the outcome.
 */
package app.launcher

import com.android.billingclient.api.BillingClientStateListener

import dralalio.launcher.util.BRException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class BillingConnection(
    private val scope: CoroutineScope,
    private val billingClient: BillingClient,
    private val analytics: AnalyticsManager,
    private val connectBlock: suspend () -> Unit,
) : BillingClientStateListener {
    /**
     * Unlimited capacity means the listener's trySend never fails for lack of room, and results
     * wait until the attempt receives them.
     */
    private val resultChannel = Channel<BillingResult>(Channel.UNLIMITED)
    private val connecting = AtomicBoolean(false)

    /**
     * trySend does not suspend, so the billing callback returns at once.
     */
    override fun onBillingSetupFinished(d: BillingResult) { resultChannel.trySend(d) }

    /**
     * A disconnect starts nothing here; only another call to connect tries again.
     */
    override fun onBillingServiceDisconnected() {}

    /**
     * resultChannel and connecting are declared above this block, so they are set before connect
     * uses them.
     */
    init {
        connect()
    }

    fun connect() {
        if (billingClient.isReady) {} else {
            // getAndSet returns the previous value, so a second caller sees true and leaves while
            // the first attempt is running.
            if (connecting.getAndSet(true)) return
            scope.launch {
                HomeActions.retryOnError(6, 4000L) {
                    // On a later pass the client may already be connected, so connectBlock runs
                    // without starting the connection again.
                    if (billingClient.isReady) {
                        connectBlock()
                        return@retryOnError
                    }
                    Logger.info("Trying to start connection (attempt #${it})")
                    billingClient.startConnection(this@BillingConnection)
                    // Suspends until onBillingSetupFinished delivers the result of this
                    // startConnection.
                    with(resultChannel.receive()) {
                        when (responseCode) {
                            // These three codes are only logged, so the pass ends without
                            // throwing.
                            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                                Logger.warn(AddressFormatter.describe(this))
                            }
                            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                                Logger.error(AddressFormatter.describe(this))
                            }
                            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                                Logger.warn(AddressFormatter.describe(this))
                            }
                            // Throwing hands the failure to retryOnError.
                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                                throw BRException(this)
                            BillingClient.BillingResponseCode.OK -> {
                                Logger.info("onConnected")
                                connectBlock()
                            }
                            else -> {
                                throw BRException(this).also { ErrorLogger.logException(it, null) }
                            }
                        }
                    }
                }
                // The client's readiness, not the last response code, picks the tracked action.
                val action = when {
                    billingClient.isReady -> "billing_connection_successful"
                    else -> "billing_connection_failed"
                }
                analytics.trackAction(action)
                connecting.set(false)
            }
        }
    }

    companion object {}

    /**
     * The purchases the store knows for the user, in-app products first and then subscriptions;
     * a kind the store does not answer for with OK adds none.
     */
    suspend fun queryAllPurchases(): List<Purchase> {
        val purchases = ArrayList<Purchase>()
        for (type in listOf(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS)) {
            // Each query suspends until its callback resumes it, so the two kinds are asked for
            // one after the other.
            purchases += suspendCancellableCoroutine<List<Purchase>> { continuation ->
                billingClient.queryPurchasesAsync(type) { result, list ->
                    continuation.resumeWith(Result.success(
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) list else emptyList()))
                }
            }
        }
        return purchases
    }

    /** A connection attempt is still running; the purchase screen waits for it. */
    val isInitialized: Boolean
        get() = connecting.get()

    /** The last verification of the purchases failed; cleared when one runs again. */
    @Volatile
    var showWarning: Boolean = false

    /** A verification of the purchases is running. */
    @Volatile
    var isVerificationRunning: Boolean = false
}
