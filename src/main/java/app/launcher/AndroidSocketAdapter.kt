/*
 * Lets OkHttp use the Android platform SSLSockets API to configure TLS on Android API 29 and
 * above, turning on session tickets and ALPN. Socket matching defers to the platform, and the
 * negotiated protocol is read back after the handshake.
 */
package app.launcher

import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : SocketAdapter {

    fun isSupportedSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

    /**
     * Only sockets that SSLSockets reports as supported are matched, so this adapter handles only
     * the platform's own TLS sockets.
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = isSupportedSocket(sslSocket)

    /**
     * Support depends on the platform as a whole, not on a given socket: the code must run on
     * Android with SDK_INT at least 29.
     */
    override fun isSupported(): Boolean = ApiLevelCheck.isSupportedApi()

    @SuppressLint("NewApi")
    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        try {
            // Enable session tickets
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // Set the ALPN protocols
            val sslParameters: SSLParameters = sslSocket.getSSLParameters()
            // getSSLParameters returns a copy, so the ALPN names built from the protocol list take
            // effect only after setSSLParameters writes them back.
            sslParameters.setApplicationProtocols(
                Platform.Companion.alpnProtocolNames(protocols).toTypedArray<String>(),
            )
            sslSocket.setSSLParameters(sslParameters)
        } catch (iae: IllegalArgumentException) {
            // Platform argument errors are rethrown as IOException, so callers handle them like
            // any other connection I/O failure.
            throw IOException("Android internal error", iae)
        }
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol: String? = sslSocket.getApplicationProtocol()
        // Both a null and an empty negotiated protocol become null, which means no ALPN protocol
        // was selected.
        return if ((protocol == null) || (protocol.hashCode() == 0 && protocol == "")) {
            null
        } else {
            protocol
        }
    }

    object ApiLevelCheck {
        fun isSupportedApi(): Boolean =
            (Platform.Companion.isAndroid && (Build.VERSION.SDK_INT >= 29))
    }
}
