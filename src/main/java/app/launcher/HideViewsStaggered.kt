/*
 * Hides the first view after 800 ms and the second 300 ms later, at 1100 ms.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.delay

internal suspend fun HideViewsStaggered(
    firstView: View,
    secondView: View,
) {
    delay(800)
    ActivityOptionsHelper.hide(firstView)
    delay(300)
    ActivityOptionsHelper.hide(secondView)
}
