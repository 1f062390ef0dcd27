package app.quavalix

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

/**
 * Indexes CA certificates by subject, so that the issuer of a certificate
 * can be found by its issuer name and a signature check.
 */
class IssuerIndex (
    vararg caCerts: X509Certificate) :
    TrustRootIndex {

    /**
     * Several CA certificates can share one subject, so each subject maps to a set.
     */
    private val certificatesBySubject: Map<X500Principal, Set<X509Certificate>> =
        caCerts.groupBy(
            { it.subjectX500Principal },
            { it }
        ).mapValues { it.value.toSet() }

    /**
     * Returns null when the issuer name is unknown or no candidate's key verifies the signature.
     */
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? =
        certificatesBySubject[cert.issuerX500Principal]?.firstOrNull {
            // Any verification exception marks that candidate as not the issuer.
            try {
                cert.verify(it.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }

    override fun equals(other: Any?) = other === this ||
        other is IssuerIndex && other.certificatesBySubject == certificatesBySubject

    override fun hashCode(): Int = certificatesBySubject.hashCode()
}
