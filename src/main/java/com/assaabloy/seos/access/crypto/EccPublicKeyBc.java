/*
 * Wraps a secp256r1 public point, either from an existing key object or by decoding uncompressed
 * point bytes. It exposes the X and Y coordinates as unsigned bytes and reassembles the
 * uncompressed encoding from them. verify checks a signature by passing its ASN.1 encoding to the
 * verifier, and signals a mismatch by throwing rather than by a return value.
 */
package com.assaabloy.seos.access.crypto;

import A5.b_2;

import E5.h_2;

import N5.k_2;
import N5.o_2;

import P5.d_2;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.math.BigInteger;

import lombok.SneakyThrows;

import model.BigIntegerBytes;

import x5.a_2;

public class EccPublicKeyBc implements EccPublicKey {

    private final o_2 publicKey;

    EccPublicKeyBc(o_2 publicKey) {
        this.publicKey = publicKey;
    }

    private static o_2 composeEccPublicKey(byte[] uncompressedPublicKey) {
        final b_2 spec = a_2.j("secp256r1");
        final k_2 parameters = new k_2(spec.f(), spec.g(), spec.k());
        return new o_2(parameters.a().j(uncompressedPublicKey), new k_2(parameters.a(), parameters.b(), parameters.e()));
    }

    public EccPublicKeyBc(byte[] uncompressedPublicKey) {
        this.publicKey = composeEccPublicKey(uncompressedPublicKey);
    }

    @Override
    public byte[] getX() {
        // The length is whatever toUnsignedBytes returns, so it can be under 32 bytes;
        // uncompressedPoint pads it.
        final BigInteger x = publicKey.c().e().t();
        return BigIntegerBytes.toUnsignedBytes(x);
    }

    @Override
    public byte[] getY() {
        final BigInteger y = publicKey.c().f().t();
        return BigIntegerBytes.toUnsignedBytes(y);
    }

    @Override
    public byte[] uncompressedPoint() {
        // 0x04 followed by two 32-byte coordinates gives a 65-byte encoding.
        return new FluentOutputStream()
                .write(HexUtils.toBytes("04"))
                .write(toCoordinateLength(this.getX()))
                .write(toCoordinateLength(this.getY()))
                .toByteArray();
    }

    // secp256r1 coordinates are 32 bytes each in the point encoding.
    private static byte[] toCoordinateLength(byte[] value) {
        // Left-pads with zeros, so a 31-byte coordinate lands at offsets 1 to 31. A value over 32
        // bytes gives a negative offset, and arraycopy throws IndexOutOfBoundsException.
        final byte[] result = new byte[32];
        System.arraycopy(value, 0, result, result.length - value.length, value.length);
        return result;
    }

    @Override
    @SneakyThrows
    public void verify(byte[] data, EcdsaSignature signature) {
            final P5.a_2 verifier = new P5.a_2(new d_2(), new h_2());
            verifier.a(false, publicKey);
            verifier.d(data, 0, data.length);
            // The signature is re-encoded as ASN.1 because the verifier checks that form rather
            // than r and s directly.
            final boolean signatureOk = verifier.e(signature.encodeAsn1());

            // Success is silent; any mismatch surfaces as InvalidSignatureException.
            if (!signatureOk) {
                throw new InvalidSignatureException("Failed to verify ECDSA signature");
            }
    }
}
