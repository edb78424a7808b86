/*
 * Restores purchases on request and reports the outcome in a long toast: restored when the billing
 * service returns any purchase, none restored when it returns none, and for a BRException a
 * network or unknown error depending on shouldRetry.
 */
package app.launcher

import android.widget.Toast
import androidx.annotation.StringRes
import dralalio.launcher.R
import dralalio.launcher.util.BRException

class RestorePurchasesJob(private val controller: DialogBuilderHelper) {
    suspend fun run() {
        @StringRes val id: Int = try {
            val refreshed = controller.skuRepository.verifyPurchasesAndRefresh()
            when (refreshed) {
                true -> R.string.purchases_restored
                else -> R.string.error_no_purchases_restored
            }
        } catch (ex: BRException) {
            when {
                ex.shouldRetry() -> R.string.error_no_network
                else -> R.string.error_unknown
            }
        }

        Toast.makeText(controller.context, id, Toast.LENGTH_LONG).show()
    }
}

/** Queries the purchases held by the billing service again; true when any were found. */
private suspend fun BillingConnection.verifyPurchasesAndRefresh(): Boolean = queryAllPurchases().isNotEmpty()
