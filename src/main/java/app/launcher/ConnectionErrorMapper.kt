package app.launcher

internal object ConnectionErrorMapper : (Exception) -> Any {
    override fun invoke(exception: Exception): Any {
        val serverConnectionException = exception as? dralalio.launcher.util.ServerConnectionException
            ?: throw exception
        return serverConnectionException.recoverable
    }
}
