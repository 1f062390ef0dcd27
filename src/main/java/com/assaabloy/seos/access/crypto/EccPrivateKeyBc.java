/*
 * Wraps a secp256r1 private scalar and uses it for key agreement and signing. deriveKeys computes
 * a shared value Z from a peer's public point, hashes Z followed by a four-byte constant, and
 * truncates the digest to an AES-128 key-derivation key. It then derives one symmetric key per
 * requested label through deriveNIST_800_108. sign returns the signer's ASN.1 output decoded into
 * an EcdsaSignature.
 */
package com.assaabloy.seos.access.crypto;

import A5.b_2;

import E5.h_2;

import N5.k_2;
import N5.n_2;
import N5.o_2;
import N5.s_2;

import P5.d_2;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import model.BigIntegerBytes;

import x5.a_2;

public class EccPrivateKeyBc implements EccPrivateKey {
    private static final byte SEPARATOR = 0x00;

    /**
     * Eleven zero bytes that start the fixed input for every label.
     */
    private static final byte[] LABEL = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * 0x0080 is 128, the bit length of each derived key, matching the AES_128 derivation key.
     */
    private static final byte[] KEY_LENGTH_IN_BITS = new byte[]{(byte) 0x00, (byte) 0x80};
    private static final byte[] DIGEST_CONSTANT = HexUtils.toBytes("00000001");

    private final n_2 privateKey;

    EccPrivateKeyBc(n_2 privateKey) {
        this.privateKey = privateKey;
    }

    private static n_2 composeEccPrivateKey(byte[] privateKeyBytes) {

        final b_2 spec = a_2.j("secp256r1");
        final k_2 parameters = new k_2(spec.f(), spec.g(), spec.k());

        // Signum 1 reads the bytes as unsigned, so a leading byte such as 0xFF does not turn the
        // scalar negative.
        final BigInteger d = new BigInteger(1, privateKeyBytes);
        return new n_2(d, new k_2(parameters.a(), parameters.b(), parameters.e()));
    }

    public EccPrivateKeyBc(byte[] privateKeyBytes) {
        this.privateKey = composeEccPrivateKey(privateKeyBytes);
    }

    private byte[] calculateZ(byte[] peerPublicKey) {
        final b_2 spec = a_2.j("secp256r1");
        final k_2 domain = new k_2(spec.f(), spec.g(), spec.k());

        final o_2 pubKey = new o_2(domain.a().j(peerPublicKey), new k_2(domain.a(), domain.b(), domain.e()));

        final C5.a_2 agreement = new C5.a_2();
        agreement.a(privateKey);
        final BigInteger z = agreement.b(pubKey);
        // (bitLength + 7) / 8 rounds up to whole bytes; a 256-bit value gives 32. Padding to that
        // length keeps Z at a fixed length even when it has leading zero bytes.
        return padToLength(BigIntegerBytes.toUnsignedBytes(z), (domain.e().bitLength() + 7) / 8);
    }

    private static byte[] padToLength(byte[] bytes, int length) {
        // Longer inputs are returned unchanged, not truncated. A 31-byte input with length 32 gets
        // a single leading zero byte.
        if (bytes.length >= length) {
            return bytes;
        }
        final byte[] padded = new byte[length];
        System.arraycopy(bytes, 0, padded, length - bytes.length, bytes.length);
        return padded;
    }

    @Override
    public Map<Byte, SymmetricKey> deriveKeys(byte[] peerPublicKey, byte[] externalSampleZ, byte... labels) {
        final byte[] z = calculateZ(peerPublicKey);

        final h_2 digest = new h_2();
        // The hash input order is Z first, then the constant; reversing it would change every
        // derived key.
        digest.d(z, 0, z.length);
        digest.d(DIGEST_CONSTANT, 0, DIGEST_CONSTANT.length);
        final byte[] sharedSecretZ = new byte[digest.g()];
        digest.c(sharedSecretZ, 0);

        // Only the first keySize bytes of the digest become the key-derivation key.
        final SymmetricKeyBc kdk = new SymmetricKeyBc(EncryptionAlgorithm.AES_128, Arrays.copyOf(sharedSecretZ, EncryptionAlgorithm.AES_128.keySize()));
        final Map<Byte, SymmetricKey> keyMap = new HashMap<Byte, SymmetricKey>();
        // Each label produces one map entry keyed by that label, so a duplicate label overwrites
        // an equal entry. With no labels the map is empty, but Z and the digest are still
        // computed.
        for (byte label : labels) {
            // The fixed input is 11 zero bytes, the label, a 0x00 separator and 0x0080, for 15
            // bytes in total.
            byte[] document = new FluentOutputStream()
                    .write(LABEL)
                    .write(label)
                    .write(SEPARATOR)
                    .write(KEY_LENGTH_IN_BITS)
                    .toByteArray();
            final SymmetricKey key = kdk.deriveNIST_800_108(document, 1, externalSampleZ);
            keyMap.put(label, key);
        }
        return keyMap;
    }

    @Override
    public byte[] getBytes() {
        // The result length is whatever toUnsignedBytes returns; this method applies no padding.
        return BigIntegerBytes.toUnsignedBytes(privateKey.c());
    }

    @Override
    public EcdsaSignature sign(byte[] data) {
        final P5.a_2 signer = new P5.a_2(new d_2(), new h_2());
        final s_2 params = new s_2(privateKey, new SecureRandom());

        // true here is paired with false in EccPublicKeyBc.verify, which sets up the same signer
        // type for checking.
        signer.a(true, params);
        signer.d(data, 0, data.length);
        final byte[] asn1Signature = signer.f();

        return EcdsaSignature.decodeAsn1(asn1Signature);
    }
}
