package com.assaabloy.seos.access.auth;

import encoding.PinBytes;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SeosPinKeyDeriver;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Derives the symmetric authentication keys from a PIN instead of from stored key material. The
 * PIN is encoded once at construction, and the character array itself is not kept. A global PIN
 * carries a fixed OID. A local PIN has no OID, so it takes the OID from the selection result
 * passed to each call. Key derivation runs again on every call to authenticationKeys and uses the
 * key reference, the OID, and the encryption and hash algorithms of the selection.
 */
public final class PinAuthenticationKeyset implements SymmetricAuthenticationKeyset {

    private final KeyNumber keyRef;
    private final boolean global;
    private final byte[] pinData;
    /**
     * This is null only for instances made through localPin.
     */
    private Oid oid;

    private PinAuthenticationKeyset(KeyNumber keyRef, boolean global, char[] pin, Oid oid) {
        this.keyRef = keyRef;
        this.global = global;
        this.oid = oid;
        this.pinData = PinBytes.encode(pin);
    }

    public static PinAuthenticationKeyset globalPin(KeyNumber keyRef, char[] pin, Oid oid) {
        return new PinAuthenticationKeyset(keyRef, true, pin, oid);
    }

    /**
     * Passing a null OID is what later makes derivation fall back to the selected ADF.
     */
    public static PinAuthenticationKeyset localPin(KeyNumber keyRef, char[] pin) {
        return new PinAuthenticationKeyset(keyRef, false, pin, null);
    }

    @Override
    public SymmetricKeyPair authenticationKeys(SelectionResult selectionResult) {
        final EncryptionAlgorithm encryptionAlgorithm = selectionResult.encryptionAlgorithm();

        // A local PIN has no OID, so the ADF of the given selection result is used on each call.
        Oid keyOid = oid;
        if (keyOid == null) {
            keyOid = selectionResult.selectedAdf();
        }

        // The algorithms come from the selection result, so the same PIN yields different keys for
        // selections that report different algorithms or ADFs.
        KeyDerivationResult result = new SeosPinKeyDeriver(keyRef, keyOid, encryptionAlgorithm, selectionResult.hashAlgorithm())
                                                               .deriveFromPin(pinData);
        return new SymmetricKeyPair(result.encryptionKey(), result.macKey());
    }

    @Override
    public boolean isGlobalKeyReference() {
        return global;
    }

    @Override
    public byte keyReference() {
        // The global flag is passed on, so one KeyNumber can give a different reference byte for
        // global and local use.
        return keyRef.keyReference(global);
    }
}
