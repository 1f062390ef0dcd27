/*
 * Carries the outcome of session setup: the encryption algorithm, the derived keys and the send
 * sequence counter. The counter passes through ArrayUtils.copy both when stored and when returned.
 * KEK keys count as present only when the derivation result has a KEK encryption key.
 * sessionCrypto passes this object to AuthenticationResultBuilder to produce an AkeResponse.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.ArrayUtils;

import app.model2.AuthenticationResultBuilder;
import app.model2.AkeResponse;

public class SessionEstablishmentResult {

    private final EncryptionAlgorithm encryptionAlgorithm;
    private final KeyDerivationResult derivationResult;
    private final byte[] sendSequenceCounter;

    public SessionEstablishmentResult(EncryptionAlgorithm encryptionAlgorithm, KeyDerivationResult derivationResult, byte[] sendSequenceCounter) {
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.derivationResult = derivationResult;
        this.sendSequenceCounter = ArrayUtils.copy(sendSequenceCounter);
    }

    public boolean containsKekKeys() {
        // Presence is decided by the KEK encryption key alone; kekMacKey is not checked.
        return derivationResult.kekEncryptionKey() != null;
    }

    public KeyDerivationResult derivationResult() {
        return derivationResult;
    }

    public EncryptionAlgorithm encryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public SymmetricKeyPair kekKeyPair() {
        if (!containsKekKeys()) {
            // Returns null rather than throwing, so callers must check containsKekKeys or test for
            // null.
            return null;
        }
        return new SymmetricKeyPair(derivationResult.kekEncryptionKey(), derivationResult.kekMacKey());
    }

    public byte[] sendSequenceCounter() {
        return ArrayUtils.copy(sendSequenceCounter);
    }

    public AkeResponse sessionCrypto() {
        // Each call builds a new response from this object's current state.
        return AuthenticationResultBuilder.build(this);
    }
}
