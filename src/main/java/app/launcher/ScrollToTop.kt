/*
 * Emits HomeUiCommand.SCROLL_TO_TOP on the screen's requests channel as a two-argument suspend
 * function written as an explicit state machine: invoke builds a fresh instance through create,
 * then invokeSuspend runs it, suspending while the emit waits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.launcher

import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlin.coroutines.Continuation
import dralalio.launcher.model.HomeUiCommand

class ScrollToTop(val screen: HomeActivityController, completion: Continuation<*>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * 0 means not yet started and 1 means the emit has been started; any other value is rejected
     * in invokeSuspend.
     */
    var resumePoint: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        if (this.resumePoint == 0) {
            result.getOrThrow()
            val channel = this.screen.requests
            // Set before the emit starts so that, if it suspends, the later resume enters the
            // second branch instead of emitting again.
            this.resumePoint = 1
            if (suspend { channel.emit(HomeUiCommand.SCROLL_TO_TOP) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                return suspended
            }
        } else if (this.resumePoint == 1) {
            // Reached on resume after the emit finished; rethrows if the emit failed, otherwise
            // falls through to return Unit.
            result.getOrThrow()
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }

    override fun invoke(scope: Any?, continuation: Continuation<Any?>): Any? {
        // Each call runs on a new instance, so this object's resumePoint is never shared between
        // runs.
        return (create(scope, continuation) as ScrollToTop).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScrollToTop(this.screen, completion)
    }

}
