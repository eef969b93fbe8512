package com.elrilor.xiashijsq.network

import com.elrilor.xiashijsq.SecureStore

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * OkHttp-based singleton client for all API calls.
 *
 * Features:
 *  - Automatic JWT header injection (token from [SecureStore])
 *  - 15 s connect timeout, 30 s read timeout
 */
object HttpClient {

    /** System property that, when set (e.g. http://127.0.0.1:8080), replaces every server's scheme and host. */
    const val HOST_PROPERTY = "xiashijsq.host"

    val BASE_URL: String get() = hostOf("https://api.service.example")

    fun hostOf(url: String): String =
        System.getProperty(HOST_PROPERTY)?.let { url.replaceFirst(Regex("^[a-z]+://[^/]+"), it) } ?: url

    /** Lazy singleton — first call instantiates, subsequent calls return cached. */
    val instance: OkHttpClient by lazy {
        // AuthInterceptor is added first, so LogInterceptor sees requests that already carry the
        // Authorization header.
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor())
            .addInterceptor(LogInterceptor())
            .build()
    }

    // ─── Auth: inject JWT into every request ────────────────────
    private class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // Public endpoints are found by substring match on the full URL string, query
            // included.
            val url = original.url.toString()

            // Skip JWT for login / register / send-code endpoints
            val isPublic = url.contains("/api/v1/auth/login") ||
                           url.contains("/api/v1/auth/register") ||
                           url.contains("/api/v1/auth/login/send-code") ||
                           url.contains("/api/v1/auth/send-code")

            val token = SecureStore.getToken()

            // The header is added only for non-public URLs when a non-empty token exists.
            // Otherwise the request is sent unchanged.
            val newRequest = if (!isPublic && !token.isNullOrEmpty()) {
                original.newBuilder()
                    .header("Authorization", "Bearer $token")
                    .build()
            } else {
                original
            }

            // The token is read on every request, so login and logout take effect without
            // rebuilding the client.
            return chain.proceed(newRequest)
        }
    }

    // ─── Logging ────────────────────────────────────────────────
    private class LogInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            val response = chain.proceed(request)

            // Read response body without consuming it
            response.peekBody(Long.MAX_VALUE)

            return response
        }
    }
}
