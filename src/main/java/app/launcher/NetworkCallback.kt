package app.launcher

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Waits for a network for the client: once one is available it resumes the waiting coroutine, on
 * the given looper.
 */
class NetworkCallback(
    val client: ServerClient,
    looper: Looper,
    private val continuation: CancellableContinuation<Unit>,
) : ConnectivityManager.NetworkCallback() {
    private val handler = Handler(looper)

    override fun onAvailable(network: Network) {
        handler.post {
            if (continuation.isActive) {
                continuation.resume(Unit)
            }
        }
    }
}
