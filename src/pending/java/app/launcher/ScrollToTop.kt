package app.launcher

import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlin.ResultKt

import kotlin.coroutines.intrinsics.CoroutineSingletons

import kotlin.coroutines.Continuation
import dralalio.launcher.model.HomeUiCommand

/**
 * A one-shot coroutine that sends a single SCROLL_TO_TOP request on the screen's transitioning
 * channel.
 */
class ScrollToTop(val screen: LauncherScreen, completion: Continuation<*>?) : SuspendLambda(2, completion), SuspendFunction<Unit> {
    var resumePoint: Int = 0

    override fun resumeSteps(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        if (this.resumePoint == 0) {
            ResultKt.throwOnFailure(result)
            val channel = this.screen.state.transitioning.channel
            // Set before send. If send suspends until the channel accepts, the resume lands in the
            // state-1 branch.
            this.resumePoint = 1
            if (channel.send(HomeUiCommand.SCROLL_TO_TOP, this) === suspended) {
                return suspended
            }
        } else if (this.resumePoint == 1) {
            // A resume only needs to rethrow a failed send. Nothing else remains to do.
            ResultKt.throwOnFailure(result)
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }

    override fun createAndRun(scope: Any?, continuation: Any?): Any? {
        return ScrollToTop(this.screen, continuation as Continuation<*>?).resumeSteps(Unit)
    }

    override fun createCoroutine(result: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScrollToTop(this.screen, completion)
    }

}
