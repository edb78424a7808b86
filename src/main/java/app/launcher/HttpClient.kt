package app.launcher

import dralalio.launcher.util.HttpException
import dralalio.launcher.util.ServerConnectionException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.ByteString.Companion.toByteString
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

/**
 * Sends the launcher's requests to its server: builds JSON posts, runs requests and fails with a
 * ServerConnectionException when the server cannot be reached or answers with an error code.
 */
class HttpClient {
    private val client = BackendAddress.client

    /** Runs the request and hands back the open response; the caller closes it. */
    fun connect(request: Request): Response = client.newCall(request).execute()

    /**
     * A POST of body as JSON to url; with requiresAuthentication the MD5 of the JSON goes along as
     * the API token header.
     */
    fun <T> postJson(url: String, body: T, serializer: KSerializer<T>, requiresAuthentication: Boolean): Request {
        val json = Json.encodeToString(serializer, body)
        return Request.Builder().apply {
            url(url)
            if (requiresAuthentication) {
                header("X-NIAGARA-APITOKEN", json.toByteArray(Charsets.UTF_8).toByteString().md5().hex())
            }
            post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
        }.build()
    }

    /** Runs the request and checks for a 2xx answer; the response is closed before returning. */
    fun execute(request: Request) {
        val response = try {
            connect(request)
        } catch (e: IOException) {
            throw ServerConnectionException(true, e, null, 4)
        } catch (e: IllegalStateException) {
            throw ServerConnectionException(true, e, null, 4)
        }
        response.use {
            if (response.code !in 200..299) {
                throw HttpException(response.code, response.message)
            }
        }
    }

    /**
     * Runs the request on the dispatcher's threads and hands the body of a 2xx answer to the
     * handler, giving what it makes; null when the server can't be reached or answers otherwise.
     */
    fun <T> fetch(request: Request, handler: ResponseHandler<T>, dispatcher: CoroutineDispatcher): T? = runBlocking(dispatcher) {
        try {
            connect(request).use { response ->
                val body = response.body?.string()
                if (response.isSuccessful && body != null) handler.parse(body) else null
            }
        } catch (e: IOException) {
            ErrorLogger.logException(e, null)
            null
        }
    }
}
