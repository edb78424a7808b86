package app.launcher

import android.content.Context

class ContextJob(private val item: IntentShortcutItem) {
    /**
     * The context argument is never used; only the screen's host is passed.
     */
    suspend fun loadIcon(screen: BaseScreen<*>, context: Context) =
        item.loadIconAsync(screen.context)
}
