/*
 * Runs the block on a pausing dispatcher whose queue a lifecycle controller drives, so the block's
 * work only proceeds while the lifecycle is at least minState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.PausingDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal suspend fun <T> CoroutineScope.LifecycleWhenStateCoroutine(
    lifecycle: Lifecycle,
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T
): T {
    // The controller needs a parent job to tie its work to, so a scope without one fails at once.
    val parentJob = coroutineContext[Job] ?:
    throw IllegalStateException("when[State] methods should have a parent job")
    val dispatcher = PausingDispatcher()
    val controller = LifecycleController(lifecycle, minState, dispatcher.dispatchQueue, parentJob)
    try {
        return withContext(dispatcher, block)
    } finally {
        // Runs on return, failure or cancellation alike, so the controller always stops watching
        // the lifecycle.
        controller.finish()
    }
}
