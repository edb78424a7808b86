package app.launcher

/** A [ResponseParser] that hands the body to a function, such as the weather's [CacheWriter]. */
class ResponseHandler<T>(private val read: (String) -> T) : ResponseParser<T> {
    override fun parse(body: String): T = read(body)
}
