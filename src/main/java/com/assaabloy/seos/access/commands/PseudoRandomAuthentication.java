/*
 * Runs an authentication in which the card's random and key part are not received but derived from
 * the authentication keys and a counter, so the whole transcript is known when the object is
 * built. createCommand encodes the same kind of template as mutual authentication. parseResponse
 * verifies a non-null reply against the counter and the host random, then builds the result from
 * the transcript. initIfdRandomsFromApduCommand replaces the host random and key part with values
 * decrypted from an existing command, and the result uses them only if it runs before
 * parseResponse.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

import java.util.Arrays;

import app.model2.AuthenticationCrypto;
import app.model2.AuthenticationTranscript;
import app.model2.AuthenticationResultBuilder;
import app.model2.AuthenticationTemplate;
import app.model2.AkeResponse;
import app.model2.KeyDerivation;

public class PseudoRandomAuthentication implements Command<AkeResponse> {

    private final SymmetricAuthenticationKeyset symmetricAuthenticationKeyset;
    /**
     * The counter is kept as a short, so an int outside -32768..32767 wraps; for example, 65537
     * becomes 1.
     */
    private final short counter;
    private final SelectionResult selectionResult;
    private final SymmetricKeyPair authenticationKeys;
    private byte[] keyIfd;
    private byte[] randomIfd;
    private byte[] keyIcc;
    private byte[] randomIcc;

    PseudoRandomAuthentication(
            SymmetricAuthenticationKeyset symmetricAuthenticationKeyset,
            int counter,
            SelectionResult selectionResult,
            boolean isDeterministic) {
        this.symmetricAuthenticationKeyset = symmetricAuthenticationKeyset;
        this.counter = (short) counter;
        this.selectionResult = selectionResult;

        // The keys come from the constructor's selection result; the one passed to createCommand
        // is not used.
        authenticationKeys = this.symmetricAuthenticationKeyset.authenticationKeys(selectionResult);

        this.keyIfd = AuthenticationCrypto.generateKeyIfd(isDeterministic);
        this.randomIfd = AuthenticationCrypto.generateRandomIfd(isDeterministic);

        // The ICC values are derived from the truncated counter, not from the card.
        KeyDerivation.Result derivationResult = KeyDerivation.derive(authenticationKeys, this.counter);
        this.keyIcc = derivationResult.getKeyIcc();
        this.randomIcc = derivationResult.getRandomIcc();
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        AuthenticationTemplate template = AuthenticationCrypto.createTemplate(authenticationKeys, randomIfd, randomIcc, keyIfd);
        return SeosApduFactory.mutualAuthenticationCommand(symmetricAuthenticationKeyset.keyReference(), template.encode());
    }

    @Override
    public AkeResponse parseResponse(byte[] responseData) {
        // A null reply skips verification, and the result is still built from the derived values.
        if (responseData != null) {
            AuthenticationCrypto.verifyPseudoRandomResponse(responseData, authenticationKeys, counter, randomIfd);
        }

        AuthenticationTranscript transcript = new AuthenticationTranscript(randomIfd, randomIcc, keyIfd, keyIcc);
        return AuthenticationResultBuilder.build(selectionResult.encryptionAlgorithm(), selectionResult.hashAlgorithm(), transcript);
    }

    byte[] getKeyIcc() {
        return ArrayUtils.copy(keyIcc);
    }

    byte[] getRandomIcc() {
        return ArrayUtils.copy(randomIcc);
    }

    // Recovers the IFD random and key from the encrypted data of a mutual authentication command.
    public void initIfdRandomsFromApduCommand(ApduCommand c) {
        AuthenticationTemplate template = AuthenticationTemplate.parse(c.getData());
        byte[] encrypted = template.getValue(AuthenticationTemplate.TEMPLATE_TAG);
        // The last 8 bytes are dropped before decryption; for example, a 40-byte value leaves 32
        // bytes to decrypt.
        byte[] cleaned = Arrays.copyOf(encrypted, encrypted.length - 8);

        // The IV is a block-sized array of zero bytes.
        byte[] iv = new byte[authenticationKeys.encryptionAlgorithm().blockSize()];
        byte[] decrypted = authenticationKeys.encryptionKey().decrypt(cleaned, iv, false);

        // Bytes 0-7 become randomIfd and bytes 16-31 become keyIfd, while bytes 8-15 are not kept,
        // so the decrypted data must be at least 32 bytes long.
        randomIfd = Arrays.copyOfRange(decrypted, 0, 8);
        keyIfd = Arrays.copyOfRange(decrypted, 16, 32);
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
