package app.launcher

import android.view.View
import kotlinx.coroutines.channels.Channel
import java.lang.ref.WeakReference

class DialogBuilderHelper(parent: DialogBuilder) : DialogBuilder(parent) {
    /**
     * Supplies a channel with capacity Int.MAX_VALUE, so sends on it effectively never suspend for
     * lack of space.
     */
    object MaxIntProvider : Function0<Channel<Any?>> by { Channel(Int.MAX_VALUE) }

    inner class FetchProductsJob {
        suspend fun run() = billingScope.fetchProducts()
    }

    class PromoClickListener(private val promo: Prompt.Promo, private val dialogBuilder: DialogBuilderHelper)
        : Function2<Prompt, View, Unit> {
        override fun invoke(dialog: Prompt, view: View) {
            AnalyticsManager.logEvent(promo.item.analytics, "open_pro_promotion_in_home")
            // Runs before the purchase screen opens, with arguments 4L and true.
            promo.item.shortcutId.preferNotTo(4L, true)
            dialogBuilder.openPurchaseScreen(view, 1)
        }
    }

    class QuickPurchaseClickHandler(
        private val direct: Boolean,
        private val dialogBuilder: DialogBuilderHelper,
        private val pageType: Int) : Function1<View, Unit> {
        override fun invoke(view: View) {
            val enableQuickPurchase = if (direct) {
                // Direct clicks always skip the quick purchase flow and open the purchase screen.
                false
            } else {
                // A missing config value counts as disabled.
                dialogBuilder.billingConfig.getBoolean("enable_quick_purchase") ?: false
            }

            if (enableQuickPurchase) {
                // Weak reference so the queued task does not keep the view alive after it leaves
                // the screen.
                val viewRef = WeakReference(view)
                val config = dialogBuilder.params.analytics
                val task = QuickPurchaseTask(dialogBuilder, viewRef, pageType)
                val queue = config.taskQueue
                // mark the queue as pending before handing over the purchase task
                queue.pending.set(true)
                queue.submit(task)
            } else {
                // Fallback path; pageType is passed through unchanged.
                dialogBuilder.openPurchaseScreen(view, pageType)
            }
        }
    }
}
