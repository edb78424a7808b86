/*
 * Runs as a coroutine body that waits for the manager's refreshJwtAndAcknowledgePurchases and
 * completes when it does. The first call to invokeSuspend sets label to 1 and starts the delegate
 * with this object as its completion. If the delegate suspends, COROUTINE_SUSPENDED goes back up,
 * and a later resume re-enters invokeSuspend in branch 1. Branch 1 only checks the result before
 * returning Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.launcher

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class DelegateSuspendContinuation(
    private val manager: PurchaseManager,
    completion: Continuation<Unit>
) : SuspendLambda(2, completion as Continuation<Any?>), (CoroutineScope, Continuation<Unit>) -> Any? {

    // 0 before the delegate call, 1 once it has been started.
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DelegateSuspendContinuation(manager, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (this.create(p1, p2) as DelegateSuspendContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any {
        when (label) {
            0 -> {
                result.getOrThrow()
                // label is set before the call, so a resume through this continuation lands in
                // branch 1.
                label = 1
                // If the delegate finishes without suspending, control falls through to return
                // Unit.
                if (manager.refreshAndAcknowledgePurchases(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Any failure from the delegate is rethrown here.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

/**
 * Runs refreshJwtAndAcknowledgePurchases with the given continuation, returning
 * COROUTINE_SUSPENDED when it suspends.
 */
private fun PurchaseManager.refreshAndAcknowledgePurchases(completion: kotlin.coroutines.Continuation<Unit>): Any? =
    suspend { refreshJwtAndAcknowledgePurchases() }.startCoroutineUninterceptedOrReturn(completion)
