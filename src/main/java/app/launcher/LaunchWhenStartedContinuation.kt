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
    // The scope's own launchWhenStarted runs on Main.immediate, which avoids a redispatch when the
    // caller is already on the main thread, and pauses the block while the lifecycle is below
    // STARTED; this call waits until the block is done.
    launchWhenStarted(block).join()
}
