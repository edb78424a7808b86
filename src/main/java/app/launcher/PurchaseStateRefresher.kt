package app.launcher

import android.content.Context

/**
 * What the purchase state is re-read from when offers are checked: the billing helper and its
 * context, the remote config that times the special and welcome offers, and the app's
 * dependencies holding the stored offer flags.
 */
class PurchaseStateRefresher(
    val dependencies: ItemComponent,
    val purchaseHelper: DialogBuilderHelper
) {
    val context: Context = purchaseHelper.context
    val remoteConfig: Preferences2 = purchaseHelper.preferences
}
