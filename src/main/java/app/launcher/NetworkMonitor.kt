/*
 * Tells whether the active network offers internet access, and lets a coroutine suspend until a
 * network that does comes up. awaitConnection checks isConnected first. If that fails, it
 * registers a network callback that asks for internet capability. A shared flag makes sure that
 * callback is unregistered only once, whether a network arrives or the coroutine is cancelled
 * first.
 */
package app.launcher

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Watches the device's connection to the internet.
 */
class NetworkMonitor(private val context: Context) {

    /**
     * Fetched from the context on each access rather than kept in a field.
     */
    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isConnected(): Boolean {
        val manager = connectivityManager
        // With no active network, or no capabilities for it, this gives null and so false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Returns at once while connected, else suspends until a network with internet access comes up.
     */
    suspend fun awaitConnection() {
        if (isConnected()) return
        val manager = connectivityManager
        suspendCancellableCoroutine<Unit> { continuation ->
            val registered = AtomicBoolean(true)
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Only the first of onAvailable or cancellation wins the flag, so later
                    // onAvailable calls do nothing and the continuation is resumed at most once.
                    if (registered.compareAndSet(true, false)) {
                        manager.unregisterNetworkCallback(this)
                        continuation.resume(Unit)
                    }
                }
            }
            manager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback
            )
            continuation.invokeOnCancellation {
                // Unregisters only if onAvailable has not already done so.
                if (registered.compareAndSet(true, false)) manager.unregisterNetworkCallback(callback)
            }
        }
    }
}
