/*
 * Lazily yields the certificate list as X509Certificate objects, run through the source's chain
 * cleaner for the host when it has one.
 */
package app.launcher

import java.security.cert.Certificate
import java.security.cert.X509Certificate

internal class CertificateListProvider(
  private val source: CertificateSource,
  private val list: List<Certificate>,
  private val host: String
) : FunctionBase(0), LazyInitializer<Any?> {
  override fun invoke(): Any? {
    val cleaner = source.chainCleaner
    val localCerts = cleaner?.clean(list, host) ?: list
    // A non-X509 entry makes this cast throw.
    return localCerts.map { it as X509Certificate }
  }
}
