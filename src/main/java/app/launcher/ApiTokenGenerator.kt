package app.launcher

import okio.ByteString.Companion.toByteString

/** Makes the API token sent along with a request: the MD5 of the given bytes, in hex. */
object ApiTokenGenerator {

    class Token(val value: String)

    @JvmStatic
    fun generate(data: ByteArray): Token = Token(data.toByteString().md5().hex())
}
