package crypto.ecdh;

import crypto.Agreement;
import crypto.CryptoParameters;

import params.DomainParameters;
import params.PrivateKeyParameters;
import params.PublicKeyParameters;

import curve.CurveConstants;
import curve.CurvePoint;
import curve.EcMath;

import java.math.BigInteger;

/**
 * Elliptic curve Diffie-Hellman key agreement.
 */
public class EcdhAgreement implements Agreement {
    /**
     * Set by init; calculateAgreement cannot run until init has been called.
     */
    private PrivateKeyParameters privateKey;

    @Override
    public void init(CryptoParameters key) {
        privateKey = (PrivateKeyParameters) key;
    }

    @Override
    public BigInteger calculateAgreement(CryptoParameters pubKey) {
        PublicKeyParameters pub = (PublicKeyParameters) pubKey;
        DomainParameters parameters = privateKey.getParameters();
        // Keys built on different domain parameters are rejected before any point arithmetic.
        if (!parameters.equals(pub.getParameters())) {
            throw new IllegalStateException("ECDH public key has wrong domain parameters");
        }

        BigInteger d = privateKey.getPrivateValue();
        CurvePoint q = EcMath.importPoint(parameters.getCurve(), pub.getPoint());

        if (q.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDH");
        }

        // With cofactor h not one, d becomes d·h⁻¹ mod n and Q becomes h·Q. For a point of order n
        // the product is still d·Q, because h⁻¹·h ≡ 1 mod n.
        BigInteger h = parameters.getCofactor();
        if (!h.equals(CurveConstants.ONE)) {
            d = parameters.getCofactorInverse().multiply(d).mod(parameters.getOrder());
            q = EcMath.referenceMultiply(q, h);

        }
        // Normalized so the affine x-coordinate can be read.
        CurvePoint p = q.multiply(d).normalize();
        if (p.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
        }
        // Only the x-coordinate is the shared secret.
        return p.getAffineX().toBigInteger();
    }
}
