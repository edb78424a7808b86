package app.launcher

import android.content.Context
import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun DataItem.loadDrawable(context: Context): Drawable? {
    return loadIconAsync(context)
}

/**
 * An icon factory for a sheet row, called as a suspending function of the context: loads the
 * launcher item's icon when the row is shown; when loading fails the failure is logged and
 * [fallback] is shown.
 */
class LoadDrawableContinuation(
    private val item: DataItem,
    private val fallback: Drawable?,
) : Function2<Context, Continuation<Drawable?>, Any?> {

    override fun invoke(context: Context, completion: Continuation<Drawable?>): Any? {
        val load: suspend Context.() -> Drawable? = { load(this) }
        return load.startCoroutineUninterceptedOrReturn(context, completion)
    }

    private suspend fun load(context: Context): Drawable? =
        try {
            item.loadDrawable(context)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e, null)
            fallback
        }
}
