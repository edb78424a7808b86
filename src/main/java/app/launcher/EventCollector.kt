/*
 * Suspends a caller until the items writer reports an intent shortcut that matches the tag and
 * activity target and has an icon, then returns that shortcut. collect registers a
 * CollectorCallback in scope.itemsWriter.listeners, and each onChanged call scans the first two
 * lists. On a match the callback unregisters itself and resumes the waiting coroutine.
 */
package app.launcher

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class EventCollector(
    private val scope: ShortcutsManager,
    private val tag: String?,
    private val source: ActivityTarget,
) {
    suspend fun collect(): IntentShortcutItem? = suspendCancellableCoroutine { continuation: CancellableContinuation<IntentShortcutItem?> ->
        val callback =
            CollectorCallback(
                scope = scope,
                waiter = continuation,
                tag = tag,
                source = source,
            )

        // Registered before the listener is added, so a cancelled wait always drops its callback
        // and leaves no stale listener.
        continuation.invokeOnCancellation {
            scope.itemsWriter.listeners.remove(callback)
        }

        scope.itemsWriter.listeners.add(callback)
    }

    class CollectorCallback(
        private val scope: ShortcutsManager,
        private val waiter: CancellableContinuation<IntentShortcutItem?>,
        private val tag: String?,
        private val source: ActivityTarget,
    ) : FeedListener {
        override fun onChanged(
            list: List<DataItem>,
            list2: List<DataItem>,
            list3: List<DataItem>,
        ) {
            // The third list is never searched.
            val all = list + list2

            // A null tag accepts any shortcut id.
            val match = all.filterIsInstance<IntentShortcutItem>().find {
                (it.shortcutId == tag || tag == null) &&
                    it.host == source && it.hasIcon()
            }

            if (match != null) {
                // Removed before resuming, so later updates cannot resume the continuation a
                // second time, which would throw.
                scope.itemsWriter.listeners.remove(this)
                waiter.resume(match)
            }
        }
    }
}
