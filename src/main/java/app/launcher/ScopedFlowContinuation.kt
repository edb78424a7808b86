package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [block] with this scope as receiver and [collector] as its argument.
 */
internal suspend fun CoroutineScope.scopedFlowContinuation(
    block: suspend CoroutineScope.(FlowCollector<Any>) -> Unit,
    collector: FlowCollector<Any>,
) {
    // The scope becomes the receiver of block, so coroutines it launches are children of this
    // scope and this call waits for them.
    block(this, collector)
}
