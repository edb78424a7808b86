package app.launcher

import android.view.View
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Steps of the purchase screens that Java click handlers start. */
object PurchaseFlow : KoinComponent {
    /**
     * Opens the store's page for managing the pro subscription, revealed from anchor; the
     * purchases are read first on the billing helper's component scope.
     */
    @JvmStatic
    fun openManageSubscriptions(anchor: View?) {
        val helper = get<DialogBuilderHelper>()
        helper.downloadManager.launch { ManageSubscriptionAction(helper, anchor)() }
    }
}
