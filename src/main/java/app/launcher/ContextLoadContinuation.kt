package app.launcher

import android.content.Context
import android.graphics.drawable.Drawable

suspend fun DataItem.loadContextIcon(context: Context): Drawable? {
    return loadIconAsync(context)
}

/**
 * Loads [item]'s icon for a dialog (its icon loader), off the main thread. [completion] is the
 * continuation of a caller that already waits for it, or null.
 */
class ContextLoadContinuation(
    private val item: DataItem,
    @Suppress("unused") private val completion: kotlin.coroutines.Continuation<*>?,
) : suspend (DialogScope, Context) -> Drawable? {
    override suspend fun invoke(scope: DialogScope, context: Context): Drawable? = item.loadContextIcon(context)
}
