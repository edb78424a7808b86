/*
 * Wraps one current-location request in a suspending call: the coroutine resumes with the reported
 * location, or with null when the task fails or a SecurityException is thrown, and cancelling the
 * coroutine cancels the pending request.
 */
package app.launcher

import android.location.Location
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun CurrentLocationFetch(
    lowPower: Boolean,
    fusedLocationProviderClient: LocationClient,
): Location? {
    // 104 = low power, 102 = balanced power accuracy
    val priority = if (lowPower) 104 else 102
    val cancellationTokenSource = CancellationTokenSource()
    val cancellationToken = cancellationTokenSource.token
    return suspendCancellableCoroutine { continuation ->
        try {
            fusedLocationProviderClient.getCurrentLocation(priority, cancellationToken).run {
                addOnSuccessListener { location ->
                    continuation.resume(location)
                }
                addOnFailureListener {
                    continuation.resume(null)
                }
            }
        } catch (e: SecurityException) {
            continuation.resume(null)
        }
        // Without this hook, a cancelled caller would leave the request running, since the token
        // source passed to the request is the only way to stop it.
        continuation.invokeOnCancellation {
            cancellationTokenSource.cancel()
        }
    }
}
