package crypto.ecdh;

import crypto.Agreement;
import crypto.CryptoParameters;

import params.DomainParameters;
import params.PrivateKeyParameters;
import params.PublicKeyParameters;

import curve.CurvePoint;
import curve.EcMath;

import java.math.BigInteger;

/**
 * Elliptic curve Diffie-Hellman key agreement with cofactor multiplication.
 */
public class EcdhcAgreement implements Agreement {
    PrivateKeyParameters privateKey;

    @Override
    public void init(CryptoParameters key) {
        privateKey = (PrivateKeyParameters) key;
    }

    @Override
    public BigInteger calculateAgreement(CryptoParameters pubKey) {
        PublicKeyParameters pub = (PublicKeyParameters) pubKey;
        DomainParameters parameters = privateKey.getParameters();
        if (!parameters.equals(pub.getParameters())) {
            throw new IllegalStateException("ECDHC public key has wrong domain parameters");
        }

        // n and h come from the private key's parameters, which match the peer's after the check
        // above.
        BigInteger n = parameters.getOrder();
        BigInteger h = parameters.getCofactor();
        // The scalar is h·d reduced mod n, so the result is (h·d)·Q. With h = 1 this gives the
        // same value as plain ECDH.
        BigInteger d = h.multiply(privateKey.getPrivateValue()).mod(n);
        CurvePoint q = EcMath.importPoint(parameters.getCurve(), pub.getPoint());

        if (q.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDHC");
        }

        // An infinity input was rejected above. An infinity result is rejected below, since it has
        // no x-coordinate.
        CurvePoint p = q.multiply(d).normalize();
        if (p.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDHC");
        }
        return p.getAffineX().toBigInteger();
    }
}
