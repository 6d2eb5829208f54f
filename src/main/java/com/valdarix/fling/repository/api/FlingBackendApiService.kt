/*
 * Builds one OkHttp client with a 10 MiB disk cache and exposes four Retrofit interfaces that all
 * share it. Each request first passes through the offline interceptor. When isOnline reports no
 * connection, that interceptor rewrites the request so it is served only from the cache. Responses
 * that do come from the network are restamped by the online interceptor so the cache will keep
 * them. The api fields are set once in init and are ready as soon as the object is built.
 */
package com.valdarix.fling.repository.api

import android.content.Context
import android.net.ConnectivityManager
import com.valdarix.fling.api.BookFeedbackApi
import com.valdarix.fling.api.ReviewApi
import com.valdarix.fling.api.SupportApi
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FlingBackendApiService(private val applicationContext: Context, baseUrl: String) {

    private var onlineInterceptor = Interceptor { chain ->
        val maxAge = 60 // read from cache for 60 seconds even if there is internet connection
        val response = chain.proceed(chain.request())
        response.newBuilder()
            .header("Cache-Control", "public, max-age=$maxAge")
            .removeHeader("Pragma")
            .build()
    }

    private var offlineInterceptor = Interceptor { chain ->
        var request = chain.request()
        if (!isOnline()) {
            // 60 * 60 * 24 * 30 = 2,592,000 seconds. If nothing cached fits the request, OkHttp
            // answers with a 504 rather than going online.
            val maxStale = 60 * 60 * 24 * 30 // Offline cache available for 30 days
            request = request.newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                .removeHeader("Pragma")
                .build()
        }
        chain.proceed(request)
    }

    val api: FlingBackendApi
    val supportApi: SupportApi
    val reviewApi: ReviewApi
    val bookFeedbackApi: BookFeedbackApi

    private val retrofit: Retrofit

    init {
        val builder = OkHttpClient.Builder()

        builder.addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        })

        val size = 10L * 1024L * 1024L // 10 MiB

        // The offline interceptor is an application interceptor, so it runs even when the cache
        // answers. The online one is a network interceptor, so it only sees server responses, and
        // it sees them before they are written to the cache.
        val client = builder
            .addInterceptor(offlineInterceptor)
            .addNetworkInterceptor(onlineInterceptor)
            .cache(Cache(applicationContext.cacheDir, size))
            .build()

        retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        api = retrofit.create(FlingBackendApi::class.java)
        supportApi = retrofit.create(SupportApi::class.java)
        reviewApi = retrofit.create(ReviewApi::class.java)
        bookFeedbackApi = retrofit.create(BookFeedbackApi::class.java)
    }

    private fun isOnline(): Boolean {
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netInfo = cm?.activeNetworkInfo
        //should check null because in airplane mode it will be null
        return null != netInfo && netInfo.isConnected
    }

}
