package app.launcher

import kotlinx.coroutines.Dispatchers

import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlin.ResultKt

import kotlin.coroutines.intrinsics.CoroutineSingletons

import kotlin.coroutines.Continuation

class LoadItemsContinuation(val store: ItemRepository2, completion: Continuation<*>?) : SuspendLambda(2, completion), SuspendFunction<Unit> {
    var resumePoint: Int = 0

    override fun resumeSteps(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome = result
        if (this.resumePoint != 0) {
            if (this.resumePoint != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(outcome)
        } else {
            ResultKt.throwOnFailure(outcome)
            // The item is built on the background dispatcher. The screen change below runs after
            // withContext returns to this coroutine's context.
            val dispatcher = Dispatchers.Default
            val loader = ItemPairLambda(this.store, null)
            // Set before the call so that, if withContext suspends, the resume skips the launch
            // and gets the pair as its result.
            this.resumePoint = 1
            outcome = CoroutineLauncher.withContext(dispatcher, loader, this)
            if (outcome === suspended) {
                return suspended
            }
        }
        // Holds the Pair that ItemPairLambda returns, in (record, node) order.
        val pair = outcome as Pair<*, *>
        val item = pair.first as ItemId
        val node = pair.second as CachedNode
        ((this.store.navigator.value as Navigator)).changeScreen(ItemUpdate(this.store.currentScreen, item, node))

        return Unit
    }

    override fun createAndRun(scope: Any?, continuation: Any?): Any? {
        return LoadItemsContinuation(this.store, continuation as Continuation<*>?).resumeSteps(Unit)
    }

    override fun createCoroutine(result: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadItemsContinuation(this.store, completion)
    }

}
