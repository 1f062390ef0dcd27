/*
 * Holds an elliptic-curve public and private key pair for EccKeyPairImpl, which routes signing,
 * verification and key derivation to these two keys. The no-argument constructor generates a fresh
 * pair on secp256r1 using a new SecureRandom. The other constructor rebuilds both halves from raw
 * bytes.
 */
package com.assaabloy.seos.access.crypto;

import B5.b_2;

import N5.k_2;
import N5.l_2;
import N5.n_2;
import N5.o_2;

import java.security.SecureRandom;

import x5.a_2;

public class EccKeyPairBc extends EccKeyPairImpl {
    private final EccPublicKey publicKey;
    private final EccPrivateKey privateKey;

    public EccKeyPairBc() {
        final b_2 keyPair = getAsymmetricKeyPair();
        // The two halves of the generated pair are cast to the types that the Bc key wrapper
        // constructors accept.
        publicKey = new EccPublicKeyBc((o_2) keyPair.b());
        privateKey = new EccPrivateKeyBc((n_2) keyPair.a());
    }

    private b_2 getAsymmetricKeyPair() {
        final A5.b_2 spec = a_2.j("secp256r1");
        final k_2 domain = new k_2(spec.f(), spec.g(), spec.k());
        final H5.b_2 gen = new H5.b_2();
        gen.a(new l_2(domain, new SecureRandom()));
        return gen.b();
    }

    public EccKeyPairBc(byte[] publicKeyBytes, byte[] privateKeyBytes) {
        // The public bytes go through EccPublicKeyBc's uncompressed-point decoding, and the
        // private bytes are read as an unsigned scalar by EccPrivateKeyBc.
        this.publicKey = new EccPublicKeyBc(publicKeyBytes);
        this.privateKey = new EccPrivateKeyBc(privateKeyBytes);
    }

    @Override
    public EccPrivateKey getPrivateKey() {
        return privateKey;
    }

    @Override
    public EccPublicKey getPublicKey() {
        return publicKey;
    }
}
