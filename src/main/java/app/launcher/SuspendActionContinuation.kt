/*
 * Runs a suspendable action that loads the owner's icon with the dialog scope's context, as a
 * three-argument suspend lambda driven by a label state machine. Each invoke builds a new instance
 * that holds the dialog scope in argument and starts it at label 0 with a successful Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.launcher

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SuspendActionContinuation(
    val owner: DataItem,
    continuation: Continuation<in SuspendActionContinuation>?
) : SuspendLambda(3, continuation as Continuation<Any?>?), Function3<DialogScope, Context, Continuation<Any?>, Any?> {

    var label = 0
    var argument: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val value: Any? = when (label) {
            0 -> {
                result.throwOnFailure()
                val dialogScope = argument as DialogScope
                label = 1
                // Label is set to 1 before starting, so if loading suspends, the later resume
                // enters branch 1 and returns the loaded value; otherwise the value comes back
                // directly.
                val loaded = (suspend { owner.loadIconAsync(dialogScope.context) }).startCoroutineUninterceptedOrReturn(this)
                if (loaded === suspended) return suspended
                loaded
            }
            1 -> {
                result.throwOnFailure()
                result.getOrNull()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return value
    }

    override fun invoke(dialogScope: DialogScope, context: Context, continuation: Continuation<Any?>): Any? {
        val lambda = SuspendActionContinuation(owner, continuation)
        lambda.argument = dialogScope
        return lambda.invokeSuspend(Result.success(Unit))
    }

}
