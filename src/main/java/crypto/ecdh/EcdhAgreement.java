/*
 * Computes an elliptic-curve Diffie-Hellman shared secret as the affine x-coordinate of the peer's
 * public point multiplied by the private scalar, through Bouncy Castle's BasicAgreement interface.
 * init must be called first to store the private key, which both getFieldSize and
 * calculateAgreement read. The peer key must share the private key's domain parameters. A point at
 * infinity, whether supplied or computed, is rejected with IllegalStateException.
 */
package crypto.ecdh;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * Elliptic curve Diffie-Hellman key agreement.
 */
public class EcdhAgreement implements BasicAgreement {
    private ECPrivateKeyParameters privateKey;

    @Override
    public void init(CipherParameters key) {
        privateKey = (ECPrivateKeyParameters) key;
    }

    @Override
    public int getFieldSize() {
        // Rounds the field bit size up to whole bytes, e.g. 256 bits gives 32 and 521 bits gives
        // 66.
        return (privateKey.getParameters().getCurve().getFieldSize() + 7) / 8;
    }

    @Override
    public BigInteger calculateAgreement(CipherParameters pubKey) {
        ECPublicKeyParameters pub = (ECPublicKeyParameters) pubKey;
        ECDomainParameters parameters = privateKey.getParameters();
        if (!parameters.equals(pub.getParameters())) {
            throw new IllegalStateException("ECDH public key has wrong domain parameters");
        }

        BigInteger d = privateKey.getD();
        ECPoint q = ECAlgorithms.importPoint(parameters.getCurve(), pub.getQ());

        if (q.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDH");
        }

        // With a cofactor h other than 1, d is scaled by h⁻¹ mod n and q by h. For a point in the
        // order-n subgroup the product still equals d·q, while any small-order component of q is
        // cleared by the multiplication by h.
        BigInteger h = parameters.getH();
        if (!h.equals(ECConstants.ONE)) {
            d = parameters.getHInv().multiply(d).mod(parameters.getN());
            q = ECAlgorithms.referenceMultiply(q, h);

        }
        // normalize converts to affine coordinates so the x-coordinate can be read directly.
        ECPoint p = q.multiply(d).normalize();
        if (p.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
        }
        return p.getAffineXCoord().toBigInteger();
    }
}
