package app.launcher

import com.android.billingclient.api.Purchase

/** The SKU a monthly upgrade goes to. */
val SkuInfo<out String?>.primarySku: String?
    get() = monthly

/** The SKU a yearly upgrade goes to. */
val SkuInfo<out String?>.secondarySku: String?
    get() = yearly

/**
 * A stored purchase still running: an auto-renewing subscription, the only kind an upgrade can
 * replace.
 */
fun Purchase.needsRefresh(): Boolean = isAutoRenewing

/** The SKU the purchase was made for (a purchase of one product). */
val Purchase.jwtString: String
    get() = skus.first()
