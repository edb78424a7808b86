package app.launcher

import android.content.SharedPreferences
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.context.GlobalContext

/**
 * Points the app's requests to its backend (the hosts ending in ".example") at the address that
 * the BACKEND_ADDRESS setting names, such as http://127.0.0.1:8080, keeping each request's path
 * and query. Without that setting every request goes where its URL says.
 */
object BackendAddress : Interceptor {
    const val KEY = "dralalio.launcher.key.BACKEND_ADDRESS"

    /** The HTTP client the app's requests share, with this redirect in front. */
    val client: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(this).build() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val address = GlobalContext.getOrNull()?.getOrNull<SharedPreferences>()?.getString(KEY, null)?.toHttpUrlOrNull()
        if (address == null || !request.url.host.endsWith(".example")) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().scheme(address.scheme).host(address.host).port(address.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
