/*
 * Calling an instance asynchronously loads the wrapped item's icon for the given component's host
 * activity.
 */
package app.launcher

import android.content.Context

class IconLoadContinuation(private val iconLoader: IntentShortcutItem) {
    suspend operator fun invoke(appContext: ItemComponent, context: Context) =
        iconLoader.loadIconAsync(appContext.hostActivity)
}
