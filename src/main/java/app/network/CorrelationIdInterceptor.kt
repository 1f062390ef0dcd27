/*
 * Tags each request with a mobile-access-correlation-id header taken from CorrelationIdHolder,
 * creating and storing a fresh random UUID when none is held.
 */
package app.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CorrelationIdInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A null or empty ID triggers renew(), which stores the new ID in the holder, so later
        // requests reuse it rather than generating another.
        val effectiveCorrelationId = CorrelationIdHolder.correlationId.takeUnless { it.isNullOrEmpty() }
            ?: CorrelationIdHolder.renew().run { CorrelationIdHolder.correlationId!!}

        val builder = chain.request().newBuilder()
            .addHeader("mobile-access-correlation-id", effectiveCorrelationId)

        return chain.proceed(builder.build())
    }
}
