package app.launcher

import kotlinx.coroutines.CompletableDeferred

/**
 * A dialog that is shown only once something confirms it: [awaitConfirmation] suspends until
 * [confirm] is called.
 */
abstract class ConfirmSource : BaseDialog() {
    private val confirmed = CompletableDeferred<Unit>()

    /** Lets the waiting [awaitConfirmation] go on to show this dialog. */
    fun confirm() {
        confirmed.complete(Unit)
    }

    suspend fun awaitConfirmation() {
        confirmed.await()
    }
}
