package app.launcher

import dralalio.launcher.R
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun proDateCoroutine(owner: UnlockedPurchaseCard) {
  val purchase = owner.purchase
  val date = withContext(Dispatchers.IO) {
    fetchProDate(purchase)
  } ?: return

  // If formatting throws, the error is logged and a null dateString is passed to the string
  // format.
  val dateString = try {
    SimpleDateFormat.getDateInstance().format(date)
  } catch (ex: IllegalArgumentException) {
    ErrorLogger.logException(ex, "Cannot format ${date}")
    null
  }

  owner.purchaseDateText.text =
      owner.context.getString(R.string.purchase_pro_date, dateString)

  owner.animationStarted = true
}
