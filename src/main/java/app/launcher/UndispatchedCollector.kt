/*
 * Forwards each emitted value to the wrapped collector inside the given context without
 * dispatching, through internal kotlinx.coroutines helpers that the file-level suppression makes
 * reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    // Counted once here instead of on every emit
    private val countOrElement = threadContextElements(context)
    /**
     * Built once, so each emit reuses this lambda rather than allocating one.
     */
    private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) =
        withContextUndispatched(context, value, countOrElement, emitRef)

}
