package app.launcher

/** Turns the body of a successful (2xx) response into the value the caller asked for. */
fun interface ResponseParser<T> {
    fun parse(body: String): T
}
