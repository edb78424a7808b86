package app.launcher

import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlin.ResultKt

import kotlin.coroutines.Continuation
import java.util.UUID

class ItemPairLambda(val store: ItemRepository2, completion: Continuation<*>?) : SuspendLambda(2, completion), SuspendFunction<Pair<*, *>> {
    override fun resumeSteps(result: Any?): Any? {
        ResultKt.throwOnFailure(result)

        // Each run creates a new record keyed by a random UUID, so repeated runs never share a
        // record.
        val initialItem = ((this.store.settingAccess)
            .value as AutomationController)
            .newRecord(UUID.randomUUID().toString())
        val cache = this.store.payloadPublisher.value as NodeCache
        val id = initialItem.id
        // The order is record then node. LoadItemsContinuation casts the pair in that order.
        return Pair(initialItem, cache
            .cachedNode(
                id, 2, true,
                NodeCache.NodeCreator(cache, id)
            ))
    }

    override fun createAndRun(scope: Any?, continuation: Any?): Any? {
        return ItemPairLambda(this.store, continuation as Continuation<*>?).resumeSteps(Unit)
    }

    override fun createCoroutine(result: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ItemPairLambda(this.store, completion)
    }

}
