/*
 * Cofactor variant of the plain ECDH class: the private scalar is first multiplied by the cofactor
 * h modulo n, so the secret is the x-coordinate of (h·d mod n)·Q. init stores the private key that
 * the other methods require. Mismatched domain parameters, an infinite public point and an
 * infinite result each raise IllegalStateException.
 */
package crypto.ecdh;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * Elliptic curve Diffie-Hellman key agreement with cofactor multiplication.
 */
public class EcdhcAgreement implements BasicAgreement {
    ECPrivateKeyParameters privateKey;

    @Override
    public void init(CipherParameters key) {
        privateKey = (ECPrivateKeyParameters) key;
    }

    @Override
    public int getFieldSize() {
        // Bytes needed for one field element, rounded up from the curve's bit size.
        return (privateKey.getParameters().getCurve().getFieldSize() + 7) / 8;
    }

    @Override
    public BigInteger calculateAgreement(CipherParameters pubKey) {
        ECPublicKeyParameters pub = (ECPublicKeyParameters) pubKey;
        ECDomainParameters parameters = privateKey.getParameters();
        if (!parameters.equals(pub.getParameters())) {
            throw new IllegalStateException("ECDHC public key has wrong domain parameters");
        }

        BigInteger n = parameters.getN();
        BigInteger h = parameters.getH();
        // With h = 1 this just reduces d mod n and matches plain ECDH. With h = 4 the secret comes
        // from (4·d mod n)·Q, which in general differs from d·Q for the same keys.
        BigInteger d = h.multiply(privateKey.getD()).mod(n);
        ECPoint q = ECAlgorithms.importPoint(parameters.getCurve(), pub.getQ());

        if (q.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDHC");
        }

        ECPoint p = q.multiply(d).normalize();
        if (p.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDHC");
        }
        return p.getAffineXCoord().toBigInteger();
    }
}
