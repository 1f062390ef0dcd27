/*
 * Derives an encryption key and a MAC key from a PIN for one key number and ADF. The salt joins
 * the root OID, a zero separator, the encryption and hash algorithm ids, the key reference and the
 * ADF OID. The PIN and salt go through generator c_2 with 4096 iterations, and the output is split
 * into two SymmetricKeyBc keys. Both constructors fix every salt input, so the same PIN always
 * yields the same keys for one configuration.
 */
package com.assaabloy.seos.access.crypto;

import H5.c_2;

import N5.q_2;

import W5.i_2;

import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosConstants;

import java.util.Arrays;

public final class SeosPinKeyDeriver {
    private static final int ITERATION_COUNT = 4096;
    private static final byte SEPARATOR = 0x00;

    private final KeyNumber keyNumber;
    private final byte[] oid;
    private final EncryptionAlgorithm encryptionAlgorithm;
    private final HashAlgorithm hashAlgorithm;


    /**
     * Only keyNumber and selectionResult are checked here; the ADF and both algorithms are taken
     * from selectionResult as returned.
     */
    public SeosPinKeyDeriver(KeyNumber keyNumber, SelectionResult selectionResult) {
        DataValidator.notNull(keyNumber, "keyNumber");
        DataValidator.notNull(selectionResult, "selectionResult");

        this.keyNumber = keyNumber;
        this.oid = selectionResult.selectedAdf().seosData();
        this.encryptionAlgorithm = selectionResult.encryptionAlgorithm();
        this.hashAlgorithm = selectionResult.hashAlgorithm();
    }

    public SeosPinKeyDeriver(KeyNumber keyNumber, Oid oid, EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm hashAlgorithm) {
        DataValidator.notNull(keyNumber, "keyNumber");
        DataValidator.notNull(oid, "oid");
        DataValidator.notNull(encryptionAlgorithm, "encryptionAlgorithm");
        DataValidator.notNull(hashAlgorithm, "hashAlgorithm");

        this.keyNumber = keyNumber;
        this.oid = oid.seosData();
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.hashAlgorithm = hashAlgorithm;
    }

    public KeyDerivationResult deriveFromPin(char[] pin) {
        // The char[] overload converts through i_2.g and reuses the byte[] path, so both inputs
        // share one salt and split.
        return deriveFromPin(i_2.g(pin));
    }

    public KeyDerivationResult deriveFromPin(byte[] pinBytes) {
        DataValidator.notNull(pinBytes, "selectionResult");

        // The salt fields and their order are part of the derivation; changing either changes the
        // keys derived from every existing PIN.
        byte[] salt = new FluentOutputStream()
                .write(SeosConstants.getSeosRootOid())
                .write(SEPARATOR)
                .write(encryptionAlgorithm.algorithmId())
                .write(hashAlgorithm.algorithmId())
                .write(keyNumber.keyReference(false))
                .write(oid)
                .toByteArray();

        c_2 generator = new c_2();
        generator.a(pinBytes, salt, ITERATION_COUNT);

        final int keySize = encryptionAlgorithm.keySize();
        // length in bits: room for two keys of keySize bytes each
        final q_2 kBytes = (q_2) generator.d(keySize * 16);

        final byte[] kByteArray = kBytes.a();
        // Bytes 0 to keySize-1 form the encryption key and the next keySize bytes form the MAC
        // key; with a keySize of 16 that is bytes 0 to 15 and 16 to 31.
        final byte[] encryptionKeyBytes = Arrays.copyOf(kByteArray, keySize);
        final byte[] macKeyBytes = Arrays.copyOfRange(kByteArray, keySize, keySize * 2);

        return new KeyDerivationResult(
                new SymmetricKeyBc(encryptionAlgorithm, encryptionKeyBytes),
                new SymmetricKeyBc(encryptionAlgorithm, macKeyBytes));
    }
}
