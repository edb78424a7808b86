package app.launcher

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import dralalio.launcher.util.BRException
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * The quick purchase queued by a purchase button: starts the store's purchase flow for the yearly
 * subscription (the special offer's, when one runs) straight from the button's activity. When the
 * view is gone nothing happens; when there is no activity or the store knows no such SKU, the
 * purchase screen opens instead, from [pageType].
 */
class QuickPurchaseTask(
    private val helper: DialogBuilderHelper,
    private val viewRef: WeakReference<View>,
    private val pageType: Int
) : Runnable {
    override fun run() {
        val view = viewRef.get() ?: return
        val activity = findActivity(view)
        if (activity == null) {
            helper.openPurchaseScreen(view, pageType)
            return
        }
        helper.downloadManager.launch {
            val sku = helper.getSpecialOffer()?.skuIds?.second ?: helper.skuIds.second
            val details = helper.querySkuDetails(listOf(sku), true).firstOrNull()
            if (details == null) {
                helper.openPurchaseScreen(view, pageType)
            } else {
                try {
                    helper.launchBillingFlow(activity, details, null)
                } catch (e: BRException) {
                    ErrorLogger.logException(e, null)
                }
            }
        }
    }

    private fun findActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
