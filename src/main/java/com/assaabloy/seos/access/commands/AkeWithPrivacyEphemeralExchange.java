/*
 * First step of the privacy-mode authenticated key exchange. It sends the terminal ephemeral
 * public key to the card and returns the challenge value found in the card's reply. The command
 * body is the base class's ephemeral key data wrapped in one authentication template TLV, and it
 * is sent without secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import app.model2.AuthenticationTemplate;
import app.model2.TlvTemplate;

class AkeWithPrivacyEphemeralExchange extends AkeCommandBase<byte[]> {

    @Override
    public byte[] parseResponse(byte[] responseBytes) {
        TlvTemplate response = AuthenticationTemplate.parse(responseBytes);
        // A reply that parses but lacks the challenge tag is rejected with SeosException instead
        // of returning null.
        if (!response.contains(AuthenticationTemplate.CHALLENGE_TAG)) {
            throw new SeosException("Invalid response, expected challenge tag in the authentication template");
        }

        return response.getValue(AuthenticationTemplate.CHALLENGE_TAG);
    }

    AkeWithPrivacyEphemeralExchange(AsymmetricAuthenticationKeyset keyset, boolean cardVerifiesTerminal) {
        super(keyset, cardVerifiesTerminal);
    }

    @Override
    public ApduCommand createCommand(SelectionResult selected) {
        ApduCommand apdu = SeosApduFactory.generalAuthenticateEcc(authenticationKeyset().keyReference());
        // The ephemeral key TLV comes ready-built from the base class using the keyset passed to
        // the constructor.
        FluentOutputStream DOake = ephemeralPublicKey();

        // The outer length is the byte size of the whole ephemeral key TLV, so the template wraps
        // it exactly.
        FluentOutputStream raw = new FluentOutputStream()
                .write(AuthenticationTemplate.TEMPLATE_TAG.toBytes())
                .writeLength(DOake.size())
                .write(DOake.toByteArray());

        apdu.setData(raw.toByteArray());

        return apdu;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
