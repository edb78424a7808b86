/*
 * Awaits a 250 ms fade-in of the holder's animated view, then reveals the target and calls
 * onShown.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class FadeInViewCoroutine(private val holder: FadeInHolder, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    AnimatorAwaiter.await(ActivityOptionsHelper.fadeIn(holder.animatedView, 250L))
    // Runs only once the fade has finished.
    holder.target.visibility = View.VISIBLE
    ActivityOptionsHelper.onShown(holder.target)
    }
}
