/*
 * Collects the components of a target's store on the IO dispatcher. It packs them into a Bundle
 * with the store's uuid and the component's enabled flag, and registers an ActionEvent carrying
 * that Bundle with the screen's listener set.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers

import android.os.Bundle
import kotlinx.coroutines.withContext

class ComponentStateSync(
    private val component: ItemRepository2,
    private val target: ItemRepository2.Binding,
) {

    suspend fun invokeSuspend() {
        val checks = withContext(Dispatchers.IO) {
            component.adapterNode
                .value
                .getLevelNode(target.store.context, false)
        }

        val data = Bundle().apply {
            putString("uuid", target.store.uuid)
            // The cast throws ClassCastException unless state is an EnabledState.
            putBoolean("enable", (component.state as ItemRepository2.EnabledState).enabled)
            putStringArrayList("components", ComponentUtils.flattenComponents(checks.items))
        }

        val listeners = component.screenLiveData.value.listenerSet
        val event = ActionEvent(target.action, data)
        // Mark the event as pending before handing it over.
        listeners.pending.set(true)
        listeners.register(event)
    }
}
