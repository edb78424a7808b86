/*
 * Runs as a coroutine body that clears one list of purchases from the manager's repository and
 * then rewrites the flags of another list. invoke builds a fresh instance through create and runs
 * invokeSuspend on it at once with a successful Unit result. The body never suspends, so it
 * finishes in one pass and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.launcher

import app.launcher.PurchaseEntity as Purchase

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ClearAndCopyContinuation(
    private val manager: PurchaseManager,
    private val purchasesToClear: List<Purchase>,
    private val purchasesToCopy: List<Purchase>,
    completion: Continuation<Unit>
) : SuspendLambda(2, completion as Continuation<Any?>), (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ClearAndCopyContinuation(manager, purchasesToClear, purchasesToCopy, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // The work runs on the new instance, so the receiver itself is never started.
        return (this.create(p1, p2) as ClearAndCopyContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any {
        // A failed incoming result is rethrown here, before any repository change.
        result.getOrThrow()
        // Clearing comes first, and if it throws, no flags are updated.
        manager.repository.clearPurchases(purchasesToClear)
        // Each update is keyed only by accountId and computed from that entity's own flags, so for
        // example flags 16 become 15 and flags 33 become 47.
        for (p in purchasesToCopy) {
            // Clear bit 0x10 and set bits 0x1, 0x2, 0x4 and 0x8.
            manager.repository.updateFlags(
                accountId = p.accountId,
                flags = p.flags and 16.inv() or 1 or 2 or 8 or 4
            )
        }
        return Unit
    }
}
