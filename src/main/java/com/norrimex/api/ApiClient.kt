package com.norrimex.api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the school's REST server. The server is a setting: [baseUrl] is set from the
 * base_url string resource (or the gyanodaya.baseUrl system property) when the app starts. The token, batch id and
 * role slug go out as request headers; callbacks run on the main thread, where LiveData takes values.
 */
object ApiClient {
    @JvmStatic
    var baseUrl: String = "http://localhost:8080/"

    /** A service on the app's server that sends the user's token, batch and role with each call. */
    @JvmStatic
    fun <S> create(service: Class<S>, token: String?, batchId: Long?, slug: String?): S =
        build(service, baseUrl, token, batchId, slug)

    /** A service on the server at [url] (the app's server when null) that sends the batch and role. */
    @JvmStatic
    @JvmOverloads
    fun <S> createService(service: Class<S>, url: String?, batchId: Long?, slug: String? = null): S =
        build(service, url ?: baseUrl, null, batchId, slug)

    private fun <S> build(service: Class<S>, url: String, token: String?, batchId: Long?, slug: String?): S {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder().header("Accept", "application/json")
            token?.let { request.header("Authorization", "Bearer $it") }
            batchId?.let { request.header("Batch", it.toString()) }
            slug?.let { request.header("Role", it) }
            chain.proceed(request.build())
        }.build()
        val main = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .client(client)
            .callbackExecutor { main.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
