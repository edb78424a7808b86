/*
 * Opens the Play Store subscription page, linked to the pro subscription's SKU when one can be
 * found and to the general subscriptions list otherwise. The view intent takes its source bounds
 * and activity options from the optional anchor view, and launch failures become a toast or an
 * error report.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.purchase.PurchaseType

class ManageSubscriptionAction(private val host: DialogBuilderHelper, private val anchorView: View?) {
    suspend operator fun invoke() {
        val purchases = host.skuRepository.queryAllPurchases()
        // singleOrNull yields null when no purchase or more than one purchase has a first SKU that
        // parses to PRO_SUB, so both cases fall back to the general page.
        var sku = purchases.singleOrNull {
            host.parseSku(it.skus[0]) == PurchaseType.PRO_SUB
        }?.let { it.skus[0] }

        val url = if (sku.isNullOrEmpty()) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            "https://play.google.com/store/account/subscriptions?sku=%s&package=dralalio.launcher".format(sku)
        }

        val context = host.context
        val target = context
        val view = anchorView

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        IntentUtils.addLaunchFlags(intent, false)
        // Without an anchor view, the source bounds stay null and the options come from the
        // context defaults.
        intent.sourceBounds = view?.let { v -> ViewUtilsKt.getScreenRect(v) }

        val options = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.makeDefaultOptions(context)
        try {
            target.startActivity(intent, options)
        } catch (ex: ActivityNotFoundException) {
            ToastHelper.show(target, R.string.error_app_not_available)
        } catch (ex: Exception) {
            ErrorReporter.report(target, R.string.error_unknown, ex)
        }
    }
}
