/*
 * Puts the stored session token into the Authorization header of each request; when the token is
 * null or empty, the request passes through untouched.
 */
package app.network

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(private val storage: SessionPreferences) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!storage.token.isNullOrEmpty()) {
            // header() replaces any existing Authorization value, and the token is sent exactly as
            // stored, with no scheme prefix added.
            val builder = chain.request().newBuilder()
                .header("Authorization", storage.token)
                .build()
            return chain.proceed(builder)
        }
        return chain.proceed(chain.request())
    }
}
