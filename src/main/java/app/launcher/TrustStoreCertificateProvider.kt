package app.launcher

import java.security.cert.X509Certificate

/** Returns the certificates of [certificateSource] as a list of X509 certificates. */
class TrustStoreCertificateProvider(private val certificateSource: TrustStore) : () -> List<X509Certificate> {

    override fun invoke(): List<X509Certificate> {
        // The cast throws ClassCastException if the key store holds a certificate that is not
        // X509.
        return certificateSource.keyStore.certificates().map { it as X509Certificate }
    }
}
