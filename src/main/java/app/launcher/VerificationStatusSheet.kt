/*
 * Purchase sheet that shows the verification message and toaster, then hides itself no sooner than
 * three seconds after it was created.
 */
package app.launcher

import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.delay

class VerificationStatusSheet(parent: PurchaseHost) : PurchaseView(parent, R.layout.purchase_sheet_status) {

    private val startTime = System.currentTimeMillis()

    override fun showVerifying() {
        statusText().apply {
            visibility = View.VISIBLE
            text = this@VerificationStatusSheet.context.getText(R.string.purchase_loading_verification)
        }
        toaster.value.visibility = View.VISIBLE
    }

    override suspend fun awaitDelayThenFinish() {
        // Waits until at least 3 seconds have passed since the sheet was created
        val elapsed = System.currentTimeMillis() - startTime
        // If 1200 ms have passed, this waits 1800 ms; after 3000 ms or more the delay is zero or
        // negative and returns at once.
        delay(3000 - elapsed)
        hide()
    }
}
