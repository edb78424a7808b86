/*
 * Retries refreshJwtAndAcknowledgePurchases on the IO dispatcher, keeping the failure, backoff and
 * retryable counters in Ref holders so the caller sees their final values. Each failed attempt
 * updates lastError and the warning state, then either waits for the network or logs the
 * exception, and then sleeps for the backoff. At the end it clears isVerificationRunning and
 * either clears lastError or leaves a refresh pending.
 */
package app.launcher

import kotlin.jvm.internal.Ref

import dralalio.launcher.util.PVException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PurchaseManager.retryVerification(
    failure: Ref.IntRef,
    backoff: Ref.LongRef,
    retryable: Ref.IntRef
) {
    var verificationSuccessful = false
    // The range 0..5 is inclusive, so there are at most six attempts.
    for (i in 0..5) {
        try {
            Logger.info("refreshJwtAndAcknowledgePurchases (attempt #$i)")
            withContext(Dispatchers.IO) {
                refreshJwtAndAcknowledgePurchases()
            }
            verificationSuccessful = true
            break
        } catch (e: PVException) {
            Logger.error("Verification failed: $e")
            failure.element++
            if (e.retryable) {
                // A retryable failure raises the delay floor to 6000 ms before the wait below.
                if (backoff.element < 6000) {
                    backoff.element = 6000
                }
                // give up after the second retryable failure
                if (++retryable.element >= 2) {
                    break
                }
            }
            lastError = e
            if (failure.element >= 4) {
                refreshPending = true
                updateWarningState()
            }
            if (e.noError) {
                isInitialized = true
                refreshPending = true
                updateWarningState()
                // The flags stay set while awaitNetwork suspends, and are reset once it returns.
                serverClient.awaitNetwork()
                isInitialized = false
                refreshPending = false
                updateWarningState()
            } else {
                ErrorLogger.logException(e, null)
            }
            delay(backoff.element)
            // This doubles the delay up to a cap of 16000 ms. For example, 6000 becomes 12000, and
            // 12000 then becomes 16000 rather than 24000.
            backoff.element = (backoff.element * 2.0).toLong().coerceAtMost(16000)
        }
    }
    Logger.info("finishing verification: verificationSuccessful=$verificationSuccessful")
    isVerificationRunning = false
    if (verificationSuccessful) {
        lastError = null
    } else {
        refreshPending = true
    }
    updateWarningState()
}
