package app.launcher

import android.content.Intent

class IntentJob(
    private val manager: ShortcutsManager,
    private val intent: Intent
) {
    suspend fun run() {
        // handleClick is true, so resolving may act on the intent directly.
        val item = manager.dispatcher.resolveIntent(
            input = ResolveIntentBlock(
                intent = intent,
                handleClick = true,
                context = manager
            )
        )
        // An intent that resolves to nothing is dropped silently.
        if (item != null) {
            manager.observers.dispatcher.handleItem(item)
        }
    }
}
