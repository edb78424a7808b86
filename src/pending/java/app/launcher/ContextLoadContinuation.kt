package app.launcher

import android.content.Context
import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation

/**
 * Loads [item]'s icon for a dialog, off the main thread. [completion] is the continuation of a
 * caller that already waits for it, or null.
 */
class ContextLoadContinuation(
    private val item: DataItem,
    @Suppress("unused") private val completion: Continuation<*>?,
) : suspend (DialogScope, Context) -> Drawable? {
    override suspend fun invoke(scope: DialogScope, context: Context): Drawable? = item.loadIconAsync(context)
}
