/*
 * Holds an ECDSA signature as its r and s integers and converts it between two wire forms. One
 * form is an ASN.1 sequence of two integers. The other is raw r followed by s, each 32 bytes.
 * EccPrivateKeyBc.sign uses decodeAsn1 and EccPublicKeyBc.verify uses encodeAsn1, so the ASN.1
 * element order must stay r then s.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.asn1.A_2;
import org.bouncycastle.asn1.g_2;
import org.bouncycastle.asn1.n_2;
import org.bouncycastle.asn1.o_2;
import org.bouncycastle.asn1.t0_2;

import model.BigIntegerBytes;

public class EcdsaSignature {
    private static final int COORDINATE_LENGTH = 32;

    private final BigInteger r;
    private final BigInteger s;

    EcdsaSignature(BigInteger r, BigInteger s) {
        this.r = r;
        this.s = s;
    }

    /**
     * @param asn1Encoded signature as DER encoded ASN.1
     * @return an {@link EcdsaSignature}
     */
    public static EcdsaSignature decodeAsn1(byte[] asn1Encoded) {
        // Declared outside the try block so that finally can close it; failures while closing are
        // ignored.
        n_2 asn1 = null;
        try {
            asn1 = new n_2(asn1Encoded);
            final A_2 ecSignature = A_2.h(asn1.readObject());
            // Element 0 is read as r and element 1 as s, the same order encodeAsn1 writes.
            final o_2 rNumber = o_2.g(ecSignature.k(0));
            final o_2 sNumber = o_2.g(ecSignature.k(1));
            final BigInteger r = rNumber.k();
            final BigInteger s = sNumber.k();

            return new EcdsaSignature(r, s);
        } catch (IOException e) {
            // IOException is wrapped in SeosException, so callers see a single exception type.
            throw new SeosException("Failed to decode ECDSA ASN.1", e);
        } finally {
            if (asn1 != null) {
                try {
                    asn1.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }
    }

    /**
     * @param rawBytes signature as concatenated raw bytes
     * @return an {@link EcdsaSignature}
     */
    public static EcdsaSignature decodeRaw(byte[] rawBytes) {
        // Both halves are read as unsigned. A 64-byte input gives r from bytes 0 to 31 and s from
        // bytes 32 to 63, and exactly 32 bytes gives s of zero. Under 32 bytes, copyOfRange throws
        // because its start index passes the array length.
        BigInteger r = new BigInteger(1, Arrays.copyOf(rawBytes, COORDINATE_LENGTH));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(rawBytes, COORDINATE_LENGTH, rawBytes.length));
        return new EcdsaSignature(r, s);
    }

    /**
     * @return signature encoded as DER ASN.1
     */
    public byte[] encodeAsn1() {
        try {
            final g_2 v = new g_2();
            // The order r then s matches the indexes read in decodeAsn1.
            v.a(new o_2(this.r));
            v.a(new o_2(this.s));
            return new t0_2(v)
                    .getEncoded();
        } catch (IOException e) {
            throw new SeosException("Failed to encode ECDSA ASN.1", e);
        }
    }

    /**
     * @return signature as concatenation of r and s as raw bytes
     */
    public byte[] encodeRaw() {
        // With both values padded to 32 bytes, the output is 64 bytes in the layout decodeRaw
        // reads back.
        return new FluentOutputStream()
                .write(toCoordinateBytes(r))
                .write(toCoordinateBytes(s))
                .toByteArray();
    }

    private static byte[] toCoordinateBytes(BigInteger value) {
        byte[] bytes = BigIntegerBytes.toUnsignedBytes(value);
        // Values already at least 32 bytes are returned as they are, neither padded nor cut, so
        // raw output is 64 bytes only when both fit.
        if (bytes.length >= COORDINATE_LENGTH) {
            return bytes;
        }
        byte[] padded = new byte[COORDINATE_LENGTH];
        System.arraycopy(bytes, 0, padded, COORDINATE_LENGTH - bytes.length, bytes.length);
        return padded;
    }

    public BigInteger getR() {
        return r;
    }

    public BigInteger getS() {
        return s;
    }
}
