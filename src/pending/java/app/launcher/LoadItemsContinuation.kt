/*
 * Runs ItemPairLambda on Dispatchers.Default, then, back in the caller's context, passes the
 * resulting record and feed with the store's current screen to the navigator's changeScreen as an
 * ItemUpdate.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadItemsContinuation(val store: ItemRepository2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dispatcher = Dispatchers.Default
        val loader = ItemPairLambda(this.store)
        val pair = withContext(dispatcher) { loader(this) }
        val item = pair.first as Record
        val node = pair.second as Feed
        ((this.store.navigator.value as BackHandler)).changeScreen(ItemUpdate(this.store.currentScreen, item, node))
    }
}
