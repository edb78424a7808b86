package app.launcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the block only while this scope's lifecycle is at least STARTED.
 */
suspend fun LifecycleCoroutineScope.launchWhenStartedBlock(block: suspend CoroutineScope.() -> Unit) {
    val lifecycle = this.lifecycle
    // Main.immediate avoids a redispatch when the caller is already on the main thread.
    withContext(context = Dispatchers.Main.immediate) {
        withLifecycleState(lifecycle = lifecycle, state = Lifecycle.State.STARTED, block = block)
    }
}
