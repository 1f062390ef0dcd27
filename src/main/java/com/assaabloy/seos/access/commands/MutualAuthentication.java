/*
 * Runs a mutual-authentication exchange using the keyset's symmetric keys, the card's random
 * (randomIcc), and a host random and key part generated once in the constructor. Because the
 * constructor fixes all values, createCommand and parseResponse work on the same randomIfd and
 * keyIfd, and building the command again re-encodes the same template. parseResponse checks the
 * card's reply against both randoms and takes the card's key part from the checked data. It then
 * builds the result from the transcript and the algorithms of the selection result given at
 * construction.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

import app.model2.AuthenticationCrypto;
import app.model2.AuthenticationTranscript;
import app.model2.AuthenticationResultBuilder;
import app.model2.AuthenticationTemplate;
import app.model2.AkeResponse;

class MutualAuthentication implements Command<AkeResponse> {

    /**
     * Byte length of each random. r2 holds two randoms before the card's key part.
     */
    private static final int RANDOM_LENGTH = 8;

    private final SelectionResult selectionResult;
    private final byte keyReference;
    private final SymmetricKeyPair authenticationKeys;
    private final byte[] randomIcc;
    private final byte[] randomIfd;
    private final byte[] keyIfd;

    MutualAuthentication(
            SymmetricAuthenticationKeyset authenticationKeyset,
            byte[] randomIcc,
            SelectionResult selectionResult,
            boolean isDeterministic) {
        if (authenticationKeyset == null) {
            throw new SeosException("Mutual authentication requires an authentication key");
        }
        // An empty ICC random is rejected as well as a null one.
        if (randomIcc == null || randomIcc.length == 0) {
            throw new SeosException("Random ICC must be initialized");
        }
        if (selectionResult == null) {
            throw new SeosException("Mutual authentication requires a selectionResult");
        }

        // The copy keeps later changes to the caller's array out of the exchange.
        this.randomIcc = Arrays.copyOf(randomIcc, randomIcc.length);
        this.selectionResult = selectionResult;
        keyReference = authenticationKeyset.keyReference();
        authenticationKeys = authenticationKeyset.authenticationKeys(selectionResult);
        keyIfd = AuthenticationCrypto.generateKeyIfd(isDeterministic);
        randomIfd = AuthenticationCrypto.generateRandomIfd(isDeterministic);
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        AuthenticationTemplate template = AuthenticationCrypto.createTemplate(authenticationKeys, randomIfd, randomIcc, keyIfd);
        return SeosApduFactory.mutualAuthenticationCommand(keyReference, template.encode());
    }

    @Override
    public AkeResponse parseResponse(byte[] responseData) {
        byte[] r2 = AuthenticationCrypto.verifyMutualResponse(responseData, authenticationKeys, randomIcc, randomIfd);
        // keyIcc is all of r2 after its first 16 bytes (2 × RANDOM_LENGTH); for example, a 32-byte
        // r2 gives a 16-byte keyIcc.
        byte[] keyIcc = Arrays.copyOfRange(r2, RANDOM_LENGTH * 2, r2.length);

        AuthenticationTranscript transcript = new AuthenticationTranscript(randomIfd, randomIcc, keyIfd, keyIcc);
        return AuthenticationResultBuilder.build(selectionResult.encryptionAlgorithm(), selectionResult.hashAlgorithm(), transcript);
    }

    /**
     * Returns a copy, so callers cannot change the key part used in the transcript.
     */
    byte[] getKeyIfd() {
        return Arrays.copyOf(keyIfd, keyIfd.length);
    }

    byte[] getRandomIfd() {
        return Arrays.copyOf(randomIfd, randomIfd.length);
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        // Only the key reference byte is printed, in hex; no key or random appears.
        return "Mutual Authentication {" + "authenticationKeyset=" + HexUtils.toHex(keyReference) + '}';
    }
}
