/*
 * Builds the app's HTTP stack: a disk cache, header and logging interceptors, an OkHttpClient that
 * combines them, Retrofit instances for two backends, and a Picasso image loader. The class holds
 * no state, and each call returns a new object. Callers wire the outputs together:
 * createCacheDirectory feeds createCache, the cache and interceptors feed createHttpClient, and
 * that client feeds both Retrofit builders and the image loader.
 */
package app.network

import android.content.Context
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

class NetworkModule {
    fun createCache(cacheDirectory: File): Cache {
        val cacheSize = 10 * 1024 * 1024 // 10 MiB
        return Cache(cacheDirectory, cacheSize.toLong())
    }

    fun createAcceptHeaderInterceptor(): AcceptHeaderInterceptor {
        return AcceptHeaderInterceptor()
    }

    fun createAuthHeaderInterceptor(applicationStorage: SessionPreferences): AuthHeaderInterceptor {
        return AuthHeaderInterceptor(applicationStorage)
    }

    fun createCorrelationIdInterceptor(): CorrelationIdInterceptor {
        return CorrelationIdInterceptor()
    }

    fun createCacheDirectory(context: Context): File {
        return File(context.cacheDir, "okhttp3-cache")
    }

    fun createGson(): Gson {
        val builder = GsonBuilder()
        // The builder returned by registerDateTimeAdapter is the one that is built, so the Gson
        // instance includes whatever it registers.
        return GsonTypeAdapters.registerDateTimeAdapter(builder).create()
    }

    fun createLoggingInterceptor(logger: HttpLoggingInterceptor.Logger): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor(logger)
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment takes effect; BODY level logs headers as well as request and
        // response bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Keep the auth token out of the logs
        loggingInterceptor.redactHeader("Authorization")
        return loggingInterceptor
    }

    fun createLogger(): HttpLoggingInterceptor.Logger {
        // Each log line is passed to Timber at debug level under the MobileAccessOkHTTP tag.
        return HttpLoggingInterceptor.Logger { s -> logOkHttpMessage(s) }
    }

    fun createMobileAccessApi(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        // When the backend.url system property is set, it overrides the default base URL here and
        // in createHospitalityApi alike, so both Retrofit instances then target the same host.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url") ?: "https://api.gs-mobile-access.examplecorp.example/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    fun createHttpClient(
        cache: Cache,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        customAcceptHeaderInterceptor: AcceptHeaderInterceptor,
        customAuthHeaderInterceptor: AuthHeaderInterceptor,
        customMobileAccessCorrelationId: CorrelationIdInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so the logger, added last,
        // sees the Accept, Authorization (redacted) and correlation headers. Each timeout is 20 s;
        // callTimeout bounds the whole call.
        return OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .callTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(customAcceptHeaderInterceptor)
            .addInterceptor(customAuthHeaderInterceptor)
            .addInterceptor(customMobileAccessCorrelationId)
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * Images are fetched through the shared client, so these requests carry the same custom
     * headers and share its disk cache and timeouts; decoded images are kept in an in-memory
     * LruCache.
     */
    fun createImageLoader(context: Context, okHttpClient: OkHttpClient): Picasso = Picasso.Builder(context)
        .downloader(OkHttp3Downloader(okHttpClient))
        .memoryCache(LruCache(context))
        .loggingEnabled(false)
        .build()

    fun createHospitalityApi(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url") ?: "https://hospitality-mobile-access.api.examplecorp.example/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    companion object {

        /**
         * Kept in the companion so the Logger lambda calls it without holding a NetworkModule
         * instance.
         */
        private fun logOkHttpMessage(message: String) {
            Timber.tag("MobileAccessOkHTTP").d(message)
        }
    }
}
