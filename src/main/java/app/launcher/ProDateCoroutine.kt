/*
 * Fills the purchase card's date line with when Pro was first bought. Purchases are read on the IO
 * dispatcher and the date is formatted in the default locale style.
 */
package app.launcher

import dralalio.launcher.R
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import java.util.Date

internal suspend fun proDateCoroutine(owner: UnlockedPurchaseCard) {
  val purchase = GlobalContext.get().get<DialogBuilderHelper>().purchaseRepository
  // If no purchase is valid and unrevoked, the function returns early and leaves the text and
  // animation flag unchanged.
  val date = withContext(Dispatchers.IO) {
    fetchProDate(purchase)
  } ?: return

  val dateString = try {
    SimpleDateFormat.getDateInstance().format(date)
  } catch (ex: IllegalArgumentException) {
    ErrorLogger.logException(ex, "Cannot format ${date}")
    // On a format failure the text is still set, with null passed into the string resource.
    null
  }

  owner.purchaseDateText.text =
      owner.activity.getString(R.string.purchase_pro_date, dateString)

  owner.animationStarted = true
}

/** When Pro was first bought: the earliest stored purchase that is valid and not revoked. */
private fun fetchProDate(repository: PurchaseRepository): Date? =
    repository.getAllPurchases()
        .filter { it.isValidFlagSet() && !it.isRevokedFlagSet() }
        .minOfOrNull { it.purchaseTime }
        ?.let { Date(it) }
