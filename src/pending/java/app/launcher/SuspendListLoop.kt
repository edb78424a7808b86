/*
 * Calls PurchaseManager.process for each AuthToken in a list, one at a time, as a suspend function
 * written as an explicit state machine. resumeSteps either starts the loop or, after a suspension,
 * continues it from the saved iterator and manager. createAndRun and createCoroutine build fresh
 * instances, so each run has its own loop state.
 */
package app.launcher

import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlin.ResultKt

import kotlin.coroutines.intrinsics.CoroutineSingletons

import kotlin.coroutines.Continuation

class SuspendListLoop(val items: List<AuthToken>, val flow: PurchaseManager, completion: Continuation<*>?) : SuspendLambda(2, completion), SuspendFunction<Unit> {
    /**
     * 0 starts from the list's first item; 1 resumes after a suspended process call.
     */
    var resumePoint: Int = 0
    var savedManager: Any? = null
    var savedIterator: Any? = null

    override fun resumeSteps(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val iterator: Iterator<*>
        val manager: PurchaseManager
        if (this.resumePoint != 0) {
            if (this.resumePoint != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Continue the loop where it was suspended
            iterator = this.savedIterator as Iterator<*>
            manager = this.savedManager as PurchaseManager
            // Rethrows a failure from the suspended process call, which ends the loop.
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            manager = this.flow
            iterator = this.items.iterator()
        }

        while (iterator.hasNext()) {
            val order = iterator.next() as AuthToken
            // Saved before each call so that a resume after suspension continues with the next
            // item rather than restarting the list.
            this.savedManager = manager
            this.savedIterator = iterator
            this.resumePoint = 1
            if (PurchaseManager.process(manager, order, this) === suspended) {
                return suspended
            }
        }

        return Unit
    }

    override fun createAndRun(scope: Any?, continuation: Any?): Any? {
        return SuspendListLoop(this.items, this.flow, continuation as Continuation<*>?).resumeSteps(Unit)
    }

    override fun createCoroutine(result: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SuspendListLoop(this.items, this.flow, completion)
    }

}
