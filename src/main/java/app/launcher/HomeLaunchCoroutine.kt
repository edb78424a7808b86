/*
 * Forwards purchase-start events from the home activity's model flow to the activity and ignores
 * all other events; invoking the class suspends until that collection ends.
 */
package app.launcher

import dralalio.launcher.model.ModelEvent
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the model events of the home activity's component and reacts to them.
 */
class HomeLaunchCoroutine(private val activity: HomeActivity) {

    private class ActivityModelListener(private val activity: HomeActivity) : FlowCollector<ModelEvent> {
        override suspend fun emit(value: ModelEvent) {
            when (value) {
                ModelEvent.PurchaseStartedEvent -> activity.onPurchaseStarted()
                else -> {}
            }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        val stateFlow = activity.component().model.stateFlow
        // Collection runs in the caller's coroutine, so cancelling that coroutine stops the
        // forwarding.
        stateFlow.collect(ActivityModelListener(activity))
    }
}
