package app.launcher

import android.content.Context
import dralalio.launcher.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The running special offer, for the row at the top of the locked Pro screen: its title, its
 * badge icon and how long it still runs. Null when no offer with a title runs now.
 */
object PurchaseInfoProvider : KoinComponent {

    class Promotion(val context: Context, val title: CharSequence, val icon: Int, val time: TimeLeft)

    /** Time left until the offer ends. */
    class TimeLeft(val millis: Long)

    fun getPurchaseInfo(): Promotion? {
        val purchases = get<DialogBuilderHelper>()
        val offer = purchases.getSpecialOffer() ?: return null
        val title = offer.title ?: return null
        val left = offer.timeRange.end - System.currentTimeMillis()
        if (left <= 0) return null
        return Promotion(purchases.context, title, R.drawable.promotion_black_friday, TimeLeft(left))
    }
}
