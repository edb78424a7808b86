package app.launcher

import android.content.Context
import androidx.annotation.StringRes

/**
 * An offer shown on the purchase button: the time range it runs in, the monthly, yearly and
 * lifetime SKUs it offers (null where it offers none), and its text, which is the given title or
 * else the message resource.
 */
class PurchaseButtonInfo(
    context: Context,
    val timeRange: TimeRangeImpl,
    val skuIds: Triple<String?, String?, String?>,
    val title: CharSequence? = null,
    @StringRes val messageRes: Int = 0,
    val enabled: Boolean = false
) {
    val subtitle: CharSequence? = title ?: if (messageRes != 0) context.getText(messageRes) else null

    // ---- The offer's SKUs as plans, for ActiveSubscriptionLauncher ----
    /** The offer's SKUs: monthly, yearly and lifetime; any may be null when the offer has none. */
    val billingConfig: SkuInfo<String?>
        get() = SkuInfo(skuIds.first, skuIds.second, skuIds.third)

    /** The offer's SKU ids by plan; null where the offer has none. */
    val skuInfo: DialogBuilderHelper.SkuIdSet<String?>
        get() = DialogBuilderHelper.SkuIdSet(skuIds.first, skuIds.second, skuIds.third)
}
