/*
 * Sends JSON POST requests synchronously over a shared OkHttp client and waits for internet
 * connectivity. Each call serializes its data through the given RequestSerializer and goes through
 * buildRequest, then runs the HTTP call on the calling thread. fetch decodes a successful body,
 * while postJson only returns the status so callers can pass it to requireSuccess. Transport
 * failures surface as ServerConnectionException and failed statuses in execute as HttpException.
 * awaitNetwork and isRecoverable share the same availability check.
 */
package app.launcher

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request as HttpRequest
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response as HttpResponse
import okio.ByteString.Companion.toByteString

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Looper
import android.provider.Settings
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.InvalidServerResponse
import dralalio.launcher.util.ServerConnectionException
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine

class ServerClient(private val context: Context, private val serializer: RequestSerializer) {

    val httpClient = BackendAddress.client

    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun openNetworkSettings() {
        // Android 10 and later open the connectivity panel, and older versions open Wi-Fi
        // settings; starting an activity from a non-activity context needs the NEW_TASK flag.
        val intent = if (ApiLevels.isAtLeastApi29) {
            Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            IntentUtils.addLaunchFlags(wifiIntent, true)
            wifiIntent
        }

        context.startActivity(intent)
    }

    suspend fun awaitNetwork() {
        // Returns at once when an internet-capable network is already active, so no callback is
        // registered.
        if (!isNetworkAvailable()) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val networkRequest = NetworkRequest.Builder().addCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                ).build()

                // The callback gets the continuation, and its events arrive on the main looper.
                val networkCallback = NetworkCallback(this, Looper.getMainLooper(), continuation)
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

                // Unregisters the callback if the waiting coroutine is cancelled, so it does not
                // stay registered with the system.
                continuation.invokeOnCancellation {
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                }
            }
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // On API 23 and later, a null active network or capability set counts as unavailable;
        // older versions accept only Wi-Fi, mobile or Ethernet connection types.
        return if (ApiLevels.isAtLeastApi23) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else {
            val network = connectivityManager.activeNetworkInfo?.type

            when (network) {
                ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET -> true
                else -> false
            }
        }
    }

    private fun <T: Any> buildRequest(path: String, data: T, serialize: SerializationStrategy<T>, requiresAuthentication: Boolean): HttpRequest {
        val json = serializer.serialize(serialize, data)
        val body = json.toRequestBody(JSON_MEDIA_TYPE.toMediaType())

        return HttpRequest.Builder().apply {
            url(path)
            if (requiresAuthentication) {
                // The token is the lowercase hex MD5 of the same UTF-8 JSON string sent as the
                // body, so it changes with every different payload.
                header("X-NIAGARA-APITOKEN", json.toByteArray(Charsets.UTF_8).toByteString().md5().hex())
            }
            post(body)
        }.build()
    }

    private fun execute(request: HttpRequest) {
        // Both I/O failures and an IllegalStateException from the call are wrapped in the same
        // ServerConnectionException.
        val response = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            throw ServerConnectionException(true, e, null, 4)
        } catch (e: IllegalStateException) {
            throw ServerConnectionException(true, e, null, 4)
        }
        // use closes the response on both paths; any status outside 200..299, such as 301 or 500,
        // throws with the status code and message.
        response.use {
            if (response.code !in 200 .. 299) {
                throw HttpException(response.code, response.message)
            }
        }
    }

    private fun <T> executeAndParse(
        request: HttpRequest,
        parse: (HttpResponse) -> T?,
        onFailure: (HttpResponse) -> T?
    ): T? {
        val response = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            throw ServerConnectionException(true, e, null, 4)
        } catch (e: IllegalStateException) {
            throw ServerConnectionException(true, e, null, 4)
        }
        // parse runs for 2xx and onFailure otherwise, both while the response is still open.
        return response.use {
            val result = if (response.code in 200 .. 299) {
                parse.invoke(response)
            } else {
                onFailure.invoke(response)
            }
            // The response is closed when this block ends, so it must not escape.
            require(result != response) {
                "You're not allowed to return the response because it will be closed directly after."
            }
            result
        }
    }

    private fun <T : Any> request(path: String, data: T, serialize: SerializationStrategy<T>, parse: DeserializationStrategy<*>, requiresAuthentication: Boolean = false): Any? {
        val request = buildRequest(path, data, serialize, requiresAuthentication)

        // The success path reads the whole body as a string, then hands it to the serializer with
        // the given strategy.
        return executeAndParse(request, { response -> parseResponse(response) { body -> serializer.deserialize(parse, body) } }, {})
    }

    private fun <T> parseResponse(
        response: HttpResponse,
        parse: (String) -> T?,
    ): T? {
        val responseBody = try {
            // A null body throws InvalidServerResponse, and a read failure becomes
            // ServerConnectionException.
            response.body?.string() ?: throw InvalidServerResponse(null, "empty response body")
        } catch (e: IOException) {
            throw ServerConnectionException(true, e, null, 4)
        }
        return parse.invoke(responseBody)
    }

    companion object {
        /** Requests and responses are JSON in UTF-8. */
        const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"
    }

    /**
     * Sends [data] to [path] and returns the decoded reply; a reply that decodes to nothing is an
     * invalid server response.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any, R> fetch(path: String, data: T, serialize: SerializationStrategy<T>, parse: DeserializationStrategy<R>): R =
        request(path, data, serialize, parse) as R? ?: throw InvalidServerResponse(null, "empty response body")

    /**
     * Whether a failed request is worth reporting rather than waiting for the network: with a
     * network available, the failure came from the server and waiting does not help.
     */
    fun isRecoverable(): Boolean = isNetworkAvailable()

    /** Posts [data] as JSON to [path]; returns the HTTP status code of the answer. */
    fun <T : Any> postJson(path: String, data: T, serialize: SerializationStrategy<T>, requiresAuthentication: Boolean): Int {
        val request = buildRequest(path, data, serialize, requiresAuthentication)
        val response = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            throw ServerConnectionException(true, e, null, 4)
        } catch (e: IllegalStateException) {
            throw ServerConnectionException(true, e, null, 4)
        }
        // Only the status is kept; use closes the response, so the body is never read.
        return response.use { it.code }
    }

    /** Throws an [HttpException] unless [code] is a 2xx status. */
    fun requireSuccess(code: Int) {
        // For example, 204 passes, while 404 throws HttpException(404, "") with an empty message.
        if (code !in 200..299) throw HttpException(code, "")
    }
}
