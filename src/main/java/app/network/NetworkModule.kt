package app.network

import android.content.Context
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import gson.GsonConverterFactory
import b6.g_2
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import U3.m_2
import U3.s_2
import U3.t_2
import java.io.File
import java.util.concurrent.TimeUnit

class NetworkModule {
    fun createCache(cacheDirectory: File): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes; the cache evicts entries once it grows past this.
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
        // Sits under the app cache dir, which the system may clear when storage runs low.
        return File(context.cacheDir, "okhttp3-cache")
    }

    fun createGson(): Gson {
        val builder = GsonBuilder()
        return GsonTypeAdapters.registerDateTimeAdapter(builder).create()
    }

    fun createLoggingInterceptor(logger: HttpLoggingInterceptor.Logger): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor(logger)
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Keep the auth token out of the logs
        loggingInterceptor.redactHeader("Authorization")
        return loggingInterceptor
    }

    fun createLogger(): HttpLoggingInterceptor.Logger {
        return HttpLoggingInterceptor.Logger { s -> logOkHttpMessage(s) }
    }

    /**
     * Retrofit requires the base URL to end in "/"; relative endpoint paths resolve against it.
     */
    fun createMobileAccessApi(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.gs-mobile-access.examplecorp.example/")
            .addCallAdapterFactory(g_2.d())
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
        // Application interceptors run in the order added, so the logger runs last and sees the
        // Accept, Authorization and correlation-id headers already set.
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

    fun createImageLoader(context: Context, okHttpClient: OkHttpClient): t_2 = t_2.b_2(context)
        .b(s_2(okHttpClient))
        .d(m_2(context))
        .c(false)
        .a()

    /**
     * Shares the client and Gson with the mobile access API, so both get the same headers, cache
     * and parsing; only the base URL differs.
     */
    fun createHospitalityApi(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://hospitality-mobile-access.api.examplecorp.example/")
            .addCallAdapterFactory(g_2.d())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    companion object {

        private fun logOkHttpMessage(message: String) {
            e6.a_2.a.i("MobileAccessOkHTTP").a(message)
        }
    }
}
