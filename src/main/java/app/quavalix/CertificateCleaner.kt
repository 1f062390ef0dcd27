/*
 * Defines the contract for trimming a server's certificate chain for a hostname. It also obtains
 * OkHttp's platform-specific cleaner for a given trust manager.
 */
package app.quavalix

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

abstract class CertificateCleaner {
    abstract fun cleanChain(
        chain: List<X509Certificate>,
        hostname: String
    ): List<X509Certificate>

    companion object {
        /**
         * Obtains the platform's cleaner for the given trust manager.
         */
        fun fromTrustManager(trustManager: X509TrustManager) =
            Platform.get().buildCertificateChainCleaner(trustManager)
    }
}
