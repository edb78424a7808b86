/*
 * Runs as a coroutine body that reads every stored purchase and returns that list as its result.
 * invoke builds a fresh instance through create and runs it at once with a successful Unit result.
 * Nothing suspends, so the list is returned directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ReadValueContinuation(private val manager: PurchaseManager, completion: Continuation<Any?>) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ReadValueContinuation(manager, completion as Continuation<Any?>)
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        return (create(coroutineScope, continuation) as ReadValueContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any {
        result.getOrThrow()
        // readFlags only forwards to getAllPurchases, so the whole entity list, not just the
        // flags, is the result.
        return (manager.repository.readFlags())
    }
}

/** The stored purchases, each carrying its flags. */
private fun PurchaseRepository.readFlags(): List<PurchaseEntity> = getAllPurchases()
