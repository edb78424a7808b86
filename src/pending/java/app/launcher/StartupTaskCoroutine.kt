package app.launcher

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [IconLoadBlock] for the given context on a background dispatcher and returns its result.
 */
class StartupTaskCoroutine(
    private val service: CustomIconPresenter,
    private val cache: AppEntry
) {
    /**
     * Suspends the caller while IconLoadBlock runs on the IO dispatcher, so the main thread is
     * never blocked by it.
     */
    suspend operator fun invoke(context: Context): Any? {
        return withContext(Dispatchers.IO, IconLoadBlock(cache, context, service))
    }
}
