package app.launcher

import okhttp3.internal.tls.CertificateChainCleaner

/**
 * Where a pinned certificate check gets its chain cleaner: null when the peer's chain is used as
 * it came.
 */
interface CertificateSource {
    val chainCleaner: CertificateChainCleaner?
}
