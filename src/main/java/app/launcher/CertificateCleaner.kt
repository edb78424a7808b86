/*
 * Adapts Android's X509TrustManagerExtensions to OkHttp's chain-cleaner contract. clean hands the
 * peer chain and hostname to checkServerTrusted and returns the chain that call yields, and
 * equality rests on which trust manager is wrapped.
 */
package app.launcher

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner as ChainCleaner

class CertificateCleaner(
    val trustManager: X509TrustManager,
    val extensions: X509TrustManagerExtensions
) : ChainCleaner() {

    override fun equals(other: Any?): Boolean {
        // Two cleaners are equal when they wrap the very same trust manager instance, even if
        // their extensions differ; hashCode matches this through the identity hash.
        return other is CertificateCleaner && other.trustManager === this.trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(this.trustManager)
    }

    /**
     * Cleans the certificate chain.
     */
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        @Suppress("UNCHECKED_CAST")
        val certificates = (chain as List<X509Certificate>).toTypedArray()
        try {
            return this.extensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (e: CertificateException) {
            // Trust failures leave as SSLPeerUnverifiedException, an IOException subtype, with the
            // original exception kept as the cause.
            val ex = SSLPeerUnverifiedException(e.message)
            ex.initCause(e)
            throw ex
        }
    }
}
