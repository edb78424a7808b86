package app.launcher

/** Turns the body of an error response into a value, or throws the error it describes. */
fun interface ErrorResponseParser<T> {
    fun parse(body: String): T
}
