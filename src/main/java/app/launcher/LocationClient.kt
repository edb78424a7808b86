package app.launcher

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The fused location client with a one-shot request for the current location: one fix at the
 * given priority, delivered on the main looper.
 */
class LocationClient(private val client: FusedLocationProviderClient) {

    /**
     * A task that completes with the next location fix (null if the result held none), fails when
     * the request fails, and is cancelled with the token, which also stops the request. Without
     * location permission this throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(priority: Int, token: CancellationToken): Task<Location?> {
        val source = TaskCompletionSource<Location?>(token)
        val request = LocationRequest.create().setPriority(priority).setNumUpdates(1)
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                client.removeLocationUpdates(this)
                source.trySetResult(result?.lastLocation)
            }
        }
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            .addOnFailureListener { source.trySetException(it) }
        token.onCanceledRequested { client.removeLocationUpdates(callback) }
        return source.task
    }
}
