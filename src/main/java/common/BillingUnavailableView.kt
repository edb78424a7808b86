package common

import android.view.View
import app.launcher.PurchaseHost
import app.launcher.PurchaseView
import dralalio.launcher.R

/**
 * The purchase sheet shown while the store's billing service cannot be reached: it says so and
 * offers no plan, since nothing can be bought until the connection is back.
 */
class BillingUnavailableView(parent: PurchaseHost) : PurchaseView(parent, R.layout.purchase_sheet_status) {

    override fun bindContent() {
        statusText().apply {
            visibility = View.VISIBLE
            text = this@BillingUnavailableView.context.getText(R.string.purchase_billing_unavailable)
        }
    }
}
