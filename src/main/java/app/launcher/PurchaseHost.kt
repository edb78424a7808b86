package app.launcher

import android.view.ViewGroup
import dralalio.launcher.purchase.SkuPurchaseScreen

/**
 * The screen that hosts the purchase sheets: the controller whose state and plans they show, and
 * the root view they are added to.
 */
interface PurchaseHost {
    val purchaseManager: SkuPurchaseScreen
    var rootView: ViewGroup?
}
