package app.launcher

import android.view.View

/**
 * Buys the plan behind a price button of a purchase sheet: plan 0 is the monthly subscription,
 * any other the yearly one. A plan of the special offer takes priority over the default one.
 */
class PriceClickListener(private val sheet: PurchaseView, private val plan: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val model = sheet.purchaseModel
        if (plan == 0) {
            val skuId: String? = model.selectedSkuIds?.monthly ?: model.defaultSkuIds.monthly
            skuId?.let { model.purchaseSku(it) }
        } else {
            model.purchaseDefaultSku()
        }
    }
}
