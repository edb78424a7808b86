package app.launcher

import kotlinx.coroutines.CoroutineScope

class SuspendEmitter(
    private val scope: AppOptionsSheet,
    private val item: DataItem,
) : suspend (CoroutineScope) -> Unit {

    /** As started from Java with BuildersKt.launch; the completion argument is not used. */
    constructor(scope: AppOptionsSheet, item: DataItem, completion: kotlin.coroutines.Continuation<*>?) : this(scope, item)

    /** Run as a coroutine body: emits for the item. */
    override suspend fun invoke(coroutineScope: CoroutineScope) = emit()

    /**
     * Suspends until collectAndPost returns for this item.
     */
    suspend fun emit() {
        scope.host.iconCache.collectAndPost(item)
    }
}
