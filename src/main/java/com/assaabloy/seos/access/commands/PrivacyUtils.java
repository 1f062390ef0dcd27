/*
 * Parses a select response into a SelectionResult. It first reads the encryption and hash
 * algorithm ids from the ALGORITHM_INFO TLV. It then gets the select data either by MAC-checking
 * and decrypting the CRYPTOGRAM TLV with the privacy keyset, or, when there is no cryptogram, by
 * taking the raw bytes after the algorithm info. The select data must begin with an OID followed
 * by a diversifier, and these two values together with the algorithms form the result.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.Diversifier;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.model2.ApduResponse;
import app.model2.MacVerifier;
import app.model2.TlvValue;

final class PrivacyUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(PrivacyUtils.class);

    private PrivacyUtils() {
        // Hidden constructor
    }

    /**
     * The cryptogram value is an IV one cipher block long followed by the ciphertext; for example,
     * with a 16-byte block and a 48-byte value, bytes 0-15 are the IV and bytes 16-47 are the
     * ciphertext.
     */
    private static byte[] decryptAndVerifySecureData(PrivacyKeyset keyset, ApduResponse response, EncryptionAlgorithm algorithm, TlvValue cryptogramTlv) {
        byte[] encryptedSignedData = cryptogramTlv.getValue();
        int ivLength = algorithm.blockSize();

        // @formatter:off
        byte[] iv = Arrays.copyOf(encryptedSignedData, ivLength);
        byte[] encryptedData = Arrays.copyOfRange(encryptedSignedData, ivLength, encryptedSignedData.length);
        // @formatter:on

        SymmetricKeyPair keys = keyset.privacyKeys(algorithm);
        // The MAC over the response's signed data is checked before decrypting, and the check is
        // skipped when truncate returns null.
        byte[] expectedMac = MacVerifier.truncate(keys.macKey().cmac(response.getSignedData()));
        if (expectedMac != null) {
            MacVerifier.verify(expectedMac, response.get(ApduResponse.Tag.MAC).getValue());
        }

        return keys.encryptionKey().decrypt(encryptedData, iv, false);
    }

    static SelectionResult parseSelectResponse(PrivacyKeyset privacyKeyset, byte[] responseData) {
        final ApduResponse response = ApduResponse.parse(responseData);

        final TlvValue algInfo = response.get(ApduResponse.Tag.ALGORITHM_INFO);
        EncryptionAlgorithm encryptionAlgorithm;
        HashAlgorithm hashAlgorithm;
        try {
            // The first byte of the algorithm info selects the encryption algorithm and the second
            // selects the hash. An unknown id raises IllegalArgumentException, which is rewrapped
            // as SeosException.
            encryptionAlgorithm = EncryptionAlgorithm.fromId(algInfo.getValue()[0]);
            hashAlgorithm = HashAlgorithm.fromId(algInfo.getValue()[1]);
        } catch (IllegalArgumentException e) {
            throw new SeosException("Encryption or hash algorithm not supported: " + e.getMessage(), e);
        }

        byte[] selectData;

        final TlvValue cryptogram = response.get(ApduResponse.Tag.CRYPTOGRAM);
        if (cryptogram != null) {
            selectData = decryptAndVerifySecureData(privacyKeyset, response, encryptionAlgorithm, cryptogram);
        } else {
            // In the plain path, every byte after the algorithm info TLV in the raw response is
            // taken as select data.
            selectData = Arrays.copyOfRange(responseData, algInfo.getEndOffset(), responseData.length);
        }

        // Empty select data is rejected before stream parsing is attempted.
        if (selectData.length == 0) {
            throw new SeosException("Selection failed, no data in response");
        }

        try {
            final SeosInputStream sis = new SeosInputStream(selectData);
            // The order is fixed, OID then diversifier; any other object type fails the casts.
            Oid oid = (Oid) sis.readObject();
            Diversifier diversifier = (Diversifier) sis.readObject();
            return new SelectionResult(encryptionAlgorithm, hashAlgorithm, oid, diversifier);
        } catch (IOException e) {
            throw new SeosException("Failed to read selection response", e);
        }

    }

}
