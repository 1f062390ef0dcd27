/*
 * Derives len bytes of keying material in KDF2 style. Each block is the digest of the shared
 * secret, a 4-byte big-endian counter starting at 1, and the IV when present, and blocks are
 * concatenated until the request is filled. init must be called with KDFParameters before
 * generateBytes, since generateBytes reads the secret and IV stored there. One digest instance is
 * reset and reused across all blocks.
 */
package crypto.kdf;

import org.bouncycastle.crypto.DerivationParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.OutputLengthException;

/**
 * Derives bytes by hashing the shared secret, a 4-byte big-endian counter and the IV (if any).
 */
public class Kdf2BytesGenerator {
    private Digest digest;
    private byte[] sharedSecret;
    private byte[] iv;
    private int digestSize;

    public Kdf2BytesGenerator(Digest digest) {
        this.digest = digest;
        this.digestSize = digest.getDigestSize();
    }

    /**
     * Writes the counter big-endian into the first four bytes, e.g. 258 becomes 00 00 01 02.
     */
    private void encodeCounter(int counter, byte[] oi) {
        oi[0] = (byte) (counter >>> 24);
        oi[1] = (byte) (counter >>> 16);
        oi[2] = (byte) (counter >>> 8);
        oi[3] = (byte) counter;
    }

    public int generateBytes(byte[] out, int outOff, int len) {
        // Equivalent to requiring outOff + len ≤ out.length, but written without adding outOff and
        // len.
        if (out.length - len < outOff) {
            throw new OutputLengthException("output buffer too small");
        }

        byte[] dig = new byte[digestSize];
        byte[] oi = new byte[4];
        int counter = 1;
        int done = 0;

        digest.reset();

        // Trace with a 32-byte digest and len 70: the loop hashes counters 1 and 2, then stops
        // because 2 < 70/32 fails, leaving done at 64 and counter at 3. The tail block then uses
        // counter 3 for the last 6 bytes. With len 64 the loop fills everything and no tail block
        // runs.
        if (len > digestSize) {
            do {
                encodeCounter(counter, oi);
                digest.update(sharedSecret, 0, sharedSecret.length);
                digest.update(oi, 0, 4);
                if (iv != null) {
                    digest.update(iv, 0, iv.length);
                }
                digest.doFinal(dig, 0);
                System.arraycopy(dig, 0, out, outOff + done, digestSize);
                done += digestSize;
            } while (counter++ < (len / digestSize));
        }

        // When len ≤ digestSize the loop is skipped and this is the only block, hashed with
        // counter 1 and truncated to len bytes. With len 0 nothing is written.
        if (done < len) {
            encodeCounter(counter, oi);
            digest.update(sharedSecret, 0, sharedSecret.length);
            digest.update(oi, 0, 4);
            if (iv != null) {
                digest.update(iv, 0, iv.length);
            }
            digest.doFinal(dig, 0);
            System.arraycopy(dig, 0, out, outOff + done, len - done);
        }
        return len;
    }

    /**
     * Any other parameter type is rejected. The secret and IV arrays are kept as returned by
     * KDFParameters, and a null IV simply leaves it out of each hash.
     */
    public void init(DerivationParameters param) {
        if (param instanceof KDFParameters) {
            KDFParameters p = (KDFParameters) param;
            sharedSecret = p.getSharedSecret();
            iv = p.getIV();
        } else {
            throw new IllegalArgumentException("KDF parameters required for generator");
        }
    }

}
