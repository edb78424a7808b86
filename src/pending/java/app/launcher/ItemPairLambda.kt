/*
 * Builds a new record keyed by a random UUID string, then fetches a cached feed node for that
 * record's id through NodeTree.cachedNode, returning both as a Pair; LoadItemsContinuation runs it
 * on Dispatchers.Default.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class ItemPairLambda(val store: ItemRepository2) : suspend (CoroutineScope) -> Pair<*, *> {
    override suspend fun invoke(scope: CoroutineScope): Pair<*, *> {
        val initialItem = ((this.store.settingAccess)
            .value as AutomationController)
            .newRecord(UUID.randomUUID().toString())
        val cache = this.store.payloadPublisher.value as NodeTree
        val id = initialItem.id
        return Pair(initialItem, cache
            .cachedNode(
                id, 2, true,
                NodeCreator(cache, id) as UnaryFunction<List<DataItem>, Feed>
            ))
    }
}
