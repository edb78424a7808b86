/*
 * Wraps one DataItem so its icon can be loaded later through a suspending call that delegates to
 * the item.
 */
package app.launcher

import android.content.Context
import android.graphics.drawable.Drawable

class FetchIconContinuation(
    private val item: DataItem,
) {

    suspend fun fetchIcon(context: Context): Drawable? {
        return item.loadIconAsync(context)
    }

}
