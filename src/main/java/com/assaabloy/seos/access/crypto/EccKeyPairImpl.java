/*
 * Implements every EccKeyPair operation by delegating to the keys a subclass returns from
 * getPrivateKey and getPublicKey. Key derivation and signing go to the private key, while
 * coordinate access and verification go to the public key. Subclasses only need to supply the two
 * keys.
 */
package com.assaabloy.seos.access.crypto;

import java.util.Map;

/**
 * Implementation-agnostic implementation of {@link EccKeyPair}
 */
public abstract class EccKeyPairImpl implements EccKeyPair {
    @Override
    public Map<Byte, SymmetricKey> deriveKeys(byte[] peerPublicKey, byte[] externalSampleZ, byte... labels) {
        return getPrivateKey().deriveKeys(peerPublicKey, externalSampleZ, labels);
    }

    @Override
    public byte[] getX() {
        return getPublicKey().getX();
    }

    @Override
    public byte[] getY() {
        return getPublicKey().getY();
    }

    @Override
    public EcdsaSignature sign(byte[] data) {
        return getPrivateKey().sign(data);
    }

    @Override
    public void verify(byte[] data, EcdsaSignature signature) {
        getPublicKey().verify(data, signature);
    }
}
