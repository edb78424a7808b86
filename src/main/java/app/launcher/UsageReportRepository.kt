package app.launcher

import dralalio.launcher.util.ServerConnectionException
import okhttp3.Request
import java.io.IOException

/**
 * Runs the usage data requests on the server and parses the answer: a 2xx body through parse,
 * any other through onError.
 */
class UsageReportRepository(private val httpClient: HttpClient) {

    fun <T> execute(request: Request, parse: ResponseParser<T>, onError: ErrorResponseParser<T>): T {
        val response = try {
            httpClient.connect(request)
        } catch (e: IOException) {
            throw ServerConnectionException(true, e, null, 4)
        } catch (e: IllegalStateException) {
            throw ServerConnectionException(true, e, null, 4)
        }
        return response.use {
            val body = response.body?.string().orEmpty()
            if (response.code in 200..299) parse.parse(body) else onError.parse(body)
        }
    }
}
