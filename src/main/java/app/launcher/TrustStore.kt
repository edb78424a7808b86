package app.launcher

import java.security.KeyStore
import java.security.cert.Certificate

/** A trust store: the key store whose certificate entries are trusted. */
class TrustStore(@JvmField val keyStore: KeyStore)

/** Every certificate held under an alias of this key store, in alias order. */
fun KeyStore.certificates(): List<Certificate> =
    aliases().toList().mapNotNull { getCertificate(it) }
