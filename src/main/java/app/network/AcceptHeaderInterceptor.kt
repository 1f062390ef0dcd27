/*
 * Adds a fixed Content-Type of application/json and an Accept list of image and versioned JSON
 * media types to every request before passing it down the OkHttp chain.
 */
package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AcceptHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a request that already carries either header
        // is sent with both values.
        val builder = chain.request().newBuilder()
            .addHeader(
                "Content-Type",
                "application/json"
            )
            .addHeader(
                "Accept",
                "image/jpeg, image/png, application/vnd.examplecorp.mobile-access.guest-5.0+json"
            )
        return chain.proceed(builder.build())
    }
}
