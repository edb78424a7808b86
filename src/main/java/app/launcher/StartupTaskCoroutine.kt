package app.launcher

import android.content.Context
import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [ItemIconLoader] for the given context on a background dispatcher and returns its result.
 */
class StartupTaskCoroutine(
    private val service: CustomIconPresenter,
    private val cache: AppEntry
) : SuspendFunction<Context, Continuation<Drawable>, Any?> {
    /** The sheet's option builder creates it as a suspend lambda, with a null completion last. */
    constructor(service: CustomIconPresenter, cache: AppEntry, completion: Continuation<*>?) : this(service, cache)

    /**
     * Suspends the caller while ItemIconLoader runs on the IO dispatcher, so the main thread is
     * never blocked by it.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun load(context: Context): Any? {
        return withContext(Dispatchers.IO, ItemIconLoader(cache, context, service, null) as suspend CoroutineScope.() -> Any?)
    }

    /** The option's icon loader calls it with the row's context and the caller's continuation. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(context: Context, completion: Continuation<Drawable>): Any? {
        return suspend { load(context) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
    }
}
