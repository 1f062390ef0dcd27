/*
 * Requests a challenge from the card for a symmetric keyset's key reference and returns the
 * challenge bytes from the reply. The request body is an authentication template built around the
 * challenge tag. The reply must contain that same tag or parsing fails. It is sent without secure
 * messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import app.model2.AuthenticationTemplate;
import app.model2.TlvTemplate;

class GetChallenge implements Command<byte[]> {
    /**
     * Only its key reference is used, both for the APDU and for toString; a null here fails in
     * createCommand.
     */
    private final SymmetricAuthenticationKeyset symmetricAuthenticationKeyset;

    @Override
    public byte[] parseResponse(byte[] responseBytes) {
        TlvTemplate response = AuthenticationTemplate.parse(responseBytes);

        // A reply without the challenge tag is rejected with SeosException instead of returning
        // null.
        if (!response.contains(AuthenticationTemplate.CHALLENGE_TAG)) {
            throw new SeosException("Invalid response, expected challenge tag in the authentication template");
        }

        return response.getValue(AuthenticationTemplate.CHALLENGE_TAG);
    }

    GetChallenge(SymmetricAuthenticationKeyset symmetricAuthenticationKeyset) {
        this.symmetricAuthenticationKeyset = symmetricAuthenticationKeyset;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selected) {
        // The template is built around the challenge tag and encoded as the command data.
        AuthenticationTemplate raw = new AuthenticationTemplate(AuthenticationTemplate.CHALLENGE_TAG);

        return SeosApduFactory.getChallengeCommand(symmetricAuthenticationKeyset.keyReference(),
                                   raw.encode());
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        // Only the key reference is printed, in hex.
        return "Get Challenge {" +
            "symmetricAuthenticationKeyset=" + HexUtils.toHex(symmetricAuthenticationKeyset.keyReference()) +
            '}';
    }
}
