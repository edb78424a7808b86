/*
 * Counts the users of a coroutine dispatcher and keeps a lazily created FIFO queue of tasks that
 * run one per call. Increments and decrements must pair up with the same flag; once the count
 * reaches zero after any confined user has registered, shutdown runs.
 */
package app.launcher

import kotlinx.coroutines.CoroutineDispatcher

abstract class EventLoop : CoroutineDispatcher() {

    /**
     * Confined users add 1 and unconfined users add 2^32, so one of each gives 4294967297.
     */
    private var referenceCount = 0L

    private var shutdownRequested = false

    private var queue: ArrayQueue<QueuedTask<*>>? = null

    private companion object {
        private const val thirtyTwoBit = 1L shl 32
    }

    open fun getNextTaskTime(): Long {
        // Runs at most one queued task as a side effect: 0 means one ran, Long.MAX_VALUE means
        // none was waiting.
        return if (runNextTask()) 0L else Long.MAX_VALUE
    }

    protected open fun shutdown() {}

    fun incrementReferenceCount(unconfined: Boolean) {
        referenceCount += referenceDelta(unconfined)
        if (!unconfined) shutdownRequested = true
    }

    fun decrementReferenceCount(unconfined: Boolean) {
        referenceCount -= referenceDelta(unconfined)
        if (referenceCount > 0) return
        if (shutdownRequested) shutdown()
    }

    fun isActive(): Boolean = referenceCount > 0

    // Unconfined users are counted in the upper 32 bits.
    private fun referenceDelta(unconfined: Boolean) = if (unconfined) thirtyTwoBit else 1L

    fun enqueue(task: QueuedTask<*>) {
        if (queue == null) {
            queue = ArrayQueue()
        }
        queue!!.addLast(task)
    }

    internal fun runNextTask(): Boolean {
        return queue?.let {
            val task = it.removeFirstOrNull() ?: return false
            task.run()
            true
        } ?: false
    }
}
